package calmelio;

/**
 * Installs type-ahead row search on tables.
 */
final class TableRowSearch
{
    public static void install(FileTable table, TypeAheadSearch search)
    {
        table.addKeyListener(search);
    }

    private TableRowSearch()
    {
    }
}
