package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the module names of the "Module-expansion" responses a sink receives while attached.
 */
final class StringList implements TextReceiver {

    private final List items = new ArrayList();

    void attach(FileSink sink) {
        sink.addListener(this);
    }

    void detach(FileSink sink) {
        sink.removeListener(this);
    }

    public void accept(String name) {
        items.add(name);
    }

    /**
     * The names in the order they arrived.
     */
    List getItems() {
        return items;
    }
}
