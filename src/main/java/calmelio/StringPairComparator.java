package calmelio;

/**
 * Compares characters of two strings.
 */
public final class StringPairComparator implements RangeTester, IntRange
{
    /**
     * These are all set by init; every method here fails if it is called before init.
     */
    private String first;
    private String second;
    private Checkable guard;


    /**
     * getMin is the length of the first string and getMax the length of the second.
     */
    public final int getMin()
    {
        return first.length();
    }

    public final int getMax()
    {
        return second.length();
    }

// Content equivalence testing

    /**
     * Tests whether the character at <code>one</code> in the first string
     * equals the character at <code>two</code> in the second string.
     *
     * @param one index in the first string
     * @param two index in the second string
     *
     * @return true if the two characters are equal
     */
    public final boolean isInRange(final int one, final int two)
        throws DiffException
    {
        // The guard runs before every character comparison, so anything it throws stops the
        // comparison midway.
        this.guard.check();

        if (first.charAt(one) == second.charAt(two)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares two positions within the first string; testRangeStrict does the same within the
     * second. Indices must be inside the string.
     */
    public final boolean testRange(final int skipped, final int index)
        throws DiffException
    {
        this.guard.check();

        if (first.charAt(skipped) == first.charAt(index)) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean testRangeStrict(final int skipped, final int index)
        throws DiffException
    {
        this.guard.check();

        if (second.charAt(skipped) == second.charAt(index)) {
            return true;
        } else {
            return false;
        }
    }

//
// Initialize
//

    /**
     * Sets the strings to compare and the guard that is checked
     * before each comparison.
     *
     * @param first string one
     * @param second string two
     * @param guard The guard for this operation
     */
    public final void init(final String first, final String second,
            final Checkable guard)
    {
        this.first = first;
        this.second = second;
        this.guard = guard;
    }
}
