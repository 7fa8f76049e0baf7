package calmelio;

/**
 * An index filter whose keys are the left lines of the line comparator.
 *
 */
public final class IndexArrayAccessor extends IndexFilter {

    /**
     * Creates a new left-side index filter for the given line comparator.
     *
     * @param spec the line comparator
     */
    public IndexArrayAccessor(LineComparator spec) {
        super(spec);
    }

    /**
     * Computes the keys array and returns it.
     *
     * @param spec the line comparator
     *
     * @return the keys for this index
     */
    protected int[] computeKeys(LineComparator spec) {
        // The comparator's left lines become this index's keys.
        return spec.leftLines();
    }
}
