/*
 * Formats a column with each entry's name up to its last slash.
 */
package calmelio;

/**
 * The file's directory.
 */
final class DirectoryLabelProvider extends TextOnlyColumn
{
    DirectoryLabelProvider(PatchFileSelector owner, String name)
    {
        super(name);
    }

    @Override
    protected String formatValue(Object value)
    {
        final EntryInfo entry;
        final String path = (entry = (EntryInfo) value).getName();
        final int last;
        // A slash only at index 0, or no slash, returns the whole name; "a/b.txt" gives "a".
        if ((last = path.lastIndexOf('/')) > 0)
        {
            return path.substring(0, last);
        }
        return path;
    }
}
