package calmelio;

/**
 * Named value that registers itself in the type cache and accepts every object.
 */
final class NamedSingleton implements AppListener {
    private final String name;

    NamedSingleton(String name) {
        this.name = name;
        BasicTypes.getTypeCache().put(name, this);
    }

    public final boolean accepts(Object value) {
        return true;
    }

    public final String toString() {
        return name;
    }
}
