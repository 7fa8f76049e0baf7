/*
 * Table column titled "Count" that shows the span length of the diff hunk wrapped by a
 * RevisionWrapper. formatValue and compare both go through getCount, so a row with no hunk shows
 * no text and is ordered by Comparisons.compareNullSafe.
 */
package calmelio;

final class CountColumn extends NullSafeStringConverter
{
    public CountColumn()
    {
        super("Count");
    }

    private static Integer getCount(final RevisionWrapper revisionWrapper)
    {
        final DiffHunk hunk;

        // A wrapper with no hunk yields null, which formatValue turns into null text.
        if ((hunk = revisionWrapper.getWrapped()) == null)
        {
            return null;
        }

        return new Integer(hunk.getSpanLength());
    }

    protected String formatValue(final Object value)
    {
        final RevisionWrapper revisionWrapper;
        revisionWrapper = (RevisionWrapper) value;

        final Integer count;

        if ((count = getCount(revisionWrapper)) != null)
        {
            return String.valueOf(count);
        }

        return null;
    }

    public int compare(final Object value1, final Object value2, final boolean ascending)
    {
        final RevisionWrapper revision1 = (RevisionWrapper) value1;
        final RevisionWrapper revision2 = (RevisionWrapper) value2;

        return Comparisons.compareNullSafe(getCount(revision1), getCount(revision2));
    }
}
