package calmelio;

/**
 * Pairs a name with a <code>ColoredIcon</code>.
 *  
 */
public final class SortDirection {

    private final String name;
    private final ColoredIcon value;

    /**
     * Creates a new instance.
     */
    SortDirection(String label, ColoredIcon icon) {
        name = label;
        value = icon;
    }
    
    /**
     * The displayed text is the name alone; the icon plays no part.
     */
    public final String toString() {
        return name;
    }

    static ColoredIcon getValue(SortDirection item) {
        return item.value;
    }
}
