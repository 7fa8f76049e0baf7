package calmelio;

final class LineColumn extends NullSafeStringConverter {
    // methods

    public LineColumn() {
        super("Line");
    }

    /**
     * Returns null when the item wraps no hunk; otherwise returns the right-side start line,
     * counted from 1 (the hunk's index counts from 0).
     */
    private static Integer lineNumberOf(RevisionWrapper item) {
        DiffHunk hunk = item.getWrapped();
        if (hunk == null)
            return null;
        return new Integer(hunk.getRightStart() + 1);
    }

    protected final String formatValue(Object value) {
        RevisionWrapper item = (RevisionWrapper) value;
        Integer number = lineNumberOf(item);
        if (number != null)
            return String.valueOf(number);
        return null;
    }

    /**
     * forwardDirection is not consulted. Items without a hunk compare through compareNullSafe.
     */
    public final int compare(
            Object source,
            Object target,
            boolean forwardDirection) {
        RevisionWrapper first = (RevisionWrapper) source;
        RevisionWrapper second = (RevisionWrapper) target;
        return Comparisons.compareNullSafe(
                lineNumberOf(first),
                lineNumberOf(second));
    }
}
