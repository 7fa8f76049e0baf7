package calmelio;

/**
 * Pairs a name with a <code>ColoredIcon</code>.
 *  
 */
public final class NamedItem2 {

    private final String name;
    private final ColoredIcon value;

    /**
     * Creates a new instance.
     */
    NamedItem2(String label, ColoredIcon icon) {
        name = label;
        value = icon;
    }
    
    /**
     * The displayed text is the name alone; the icon plays no part.
     */
    public final String toString() {
        return name;
    }

    static ColoredIcon getValue(NamedItem2 item) {
        return item.value;
    }
}
