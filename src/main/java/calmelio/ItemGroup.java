package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list of items, such as the annotated lines of one file.
 */
public final class ItemGroup {

    private final String name;
    private final List items = new ArrayList();

    public ItemGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addItem(Object item) {
        items.add(item);
    }

    /**
     * The items in the order they were added.
     */
    public List getItems() {
        return items;
    }
}
