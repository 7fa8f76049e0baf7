package calmelio;

/**
 * Column that displays the file count of {@link SyncEntryGroup SyncEntryGroup}
 * instances.
 */
final class FileCountColumn extends NumericCellRenderer
{
    public FileCountColumn()
    {
        super("File Count");
    }

    protected final long toNumber(Object value)
    {
        // The value must be a SyncEntryGroup, otherwise this throws ClassCastException.
        SyncEntryGroup entry = (SyncEntryGroup) value;
        return entry.getCount();
    }


}
