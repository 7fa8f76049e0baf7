package calmelio;

/**
 * A pair of two lines.
 */
public final class LinePair {

    /** The first entry.*/
    private final TextBlockLine first;

    /** The second entry.*/
    private final TextBlockLine second;

    /**
     * Constructs a new pair.
     * @param first the first entry
     * @param second the second entry
     */
    public LinePair(final TextBlockLine first, final TextBlockLine second) {
        // Both lines must be non-null, so getFirst and getSecond never return null.
        this.first = Preconditions.requireNonNull(first);
        this.second = Preconditions.requireNonNull(second);
    }

    /**
     * Returns the first entry.
     * @return the entry
     */
    public final TextBlockLine getFirst() {
        return first;
    }

    /**
     * Returns the second entry.
     * @return the entry
     */
    public final TextBlockLine getSecond() {
        return second;
    }
}
