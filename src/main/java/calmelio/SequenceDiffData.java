package calmelio;

/**
 * Wraps the data from a differencing process.
 */
final class SequenceDiffData implements SelectableRows, IndexedTextSource {

    /** The makeup of the left pane. */
    private final int[] leftValues;

    /** The makeup of the right pane. */
    private final int[] rightValues;

    /** The entries for the left column. */
    private final EntryList leftEntries;

    /** The entries for the right column. */
    private final EntryList rightEntries;

    /**
     * Constructs some new data.
     * @param leftValues the makeup of the left pane
     * @param rightValues the makeup of the right pane
     * @param leftEntries the entries for the left column
     * @param rightEntries the entries for the right column
     */
    public SequenceDiffData(final int[] leftValues, final int[] rightValues, final EntryList leftEntries,
            final EntryList rightEntries) {
        this.leftValues = leftValues;
        this.rightValues = rightValues;
        this.leftEntries = leftEntries;
        this.rightEntries = rightEntries;
    }

    /** {@inheritDoc}. */
    public final LineComparator getRenderer(final Checkable options) {
        // A new renderer is built on each call, so changed options take effect immediately.
        return new SequencePair(leftValues, rightValues, options);
    }

    /** {@inheritDoc}. */
    public final int getRowCount() {
        // Row count is the left array's length and column count the right one's. Each must match
        // its EntryList for getLabel and getDescription.
        return leftValues.length;
    }

    /** {@inheritDoc}. */
    public final int getColumnCount() {
        return rightValues.length;
    }

    /** {@inheritDoc}. */
    public final String getLabel(final int row) {
        // Rows index the left entries, which must be MarkedEntry instances.
        final MarkedEntry entry = (MarkedEntry) leftEntries.getEntry(row);
        return entry.computeOffsets();
    }

    /** {@inheritDoc}. */
    public final String getDescription(final int column) {
        final MarkedEntry entry = (MarkedEntry) rightEntries.getEntry(column);
        return entry.computeOffsets();
    }

    /** {@inheritDoc}. */
    public final boolean isCellSelectable(final int row, final int column) {
        // A cell is selectable only where both entry names are exactly equal.
        return leftEntries.getEntryName(row).equals(rightEntries.getEntryName(column));
    }

    /** {@inheritDoc}. */
    public final EntryList getLeftEntries() {
        return leftEntries;
    }

    /** {@inheritDoc}. */
    public final EntryList getRightEntries() {
        return rightEntries;
    }
}
