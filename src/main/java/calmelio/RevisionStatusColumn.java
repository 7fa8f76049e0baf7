package calmelio;

/**
 * Column of the transaction change report telling whether a file was added, removed or modified.
 */
final class RevisionStatusColumn extends TextOnlyColumn
{
    public RevisionStatusColumn()
    {
        super("State");
    }

    /**
     * The value must be a TagRange.
     */
    protected final String formatValue(Object value)
    {
        final TagRange range = (TagRange)value;
        if (range.getLowTag() == null)
            return "Added";
        if (range.getHighTag() == null)
            return "Removed";
        return "Modified";
    }
}
