package calmelio;

final class StringPair3
{
    private StringPair3(final String first, final String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The marker is ignored; it only separates this package-visible constructor from the private
     * one.
     */
    StringPair3(final String first, final String second, final EmptyStub marker) {
        this(first, second);
    }

    /**
     * Static accessors take the place of instance getters.
     */
    static String getFirst(final StringPair3 stringPair3) {
        return stringPair3.first;
    }

    static String getSecond(final StringPair3 stringPair3) {
        return stringPair3.second;
    }

    private final String first;
    private final String second;
}
