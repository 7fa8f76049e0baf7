package calmelio;

/**
 * Type-ahead search in the table of available menu items, on the entries' names.
 */
final class RevisionRowFilter extends TypeAheadSearch
{
    RevisionRowFilter(MenuItemsPanel panel, FileTable table, boolean caseSensitive)
    {
        super(table, caseSensitive);
    }

    protected final String getFilterText(Object row)
    {
        return ((NamedEntry) row).getName();
    }
}
