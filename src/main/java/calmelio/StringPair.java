package calmelio;

/**
 * Immutable pair of two non-null strings, printed as "first -> second".
 */
public final class StringPair {
    private final String first;
    private final String second;

    public StringPair(String aFirst, String aSecond) {
        // Null is rejected for both values at construction.
        Preconditions.requireNonNull((Object) aFirst);
        Preconditions.requireNonNull((Object) aSecond);
        first = aFirst;
        second = aSecond;
    }

    public String toString() {
        return first + " -> " + second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
