package calmelio;

/**
 * Pairs a name with a NamedValue, and toString gives only the name. Neither value is checked for
 * null.
 */
final class NamedEntry {
    private final String name;

    private final NamedValue type;

    public NamedEntry(String aName, NamedValue aType) {
        name = aName;
        type = aType;
    }

    public String getName() {
        return name;
    }

    public NamedValue getType() {
        return type;
    }

    public String toString() {
        return name;
    }
}
