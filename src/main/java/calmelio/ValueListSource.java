package calmelio;

import java.util.List;

/**
 * Holds a list of values, such as the rows selected in a table.
 */
public interface ValueListSource {

    /**
     * The only value, or null when there are none or several.
     */
    Object getValue();

    List getValues();
}
