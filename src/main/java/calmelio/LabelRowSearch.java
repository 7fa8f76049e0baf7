/*
 * Type-ahead search over a FileTable that matches each row object by its Labelled label.
 */
package calmelio;

final class LabelRowSearch extends TypeAheadSearch
{
    LabelRowSearch(TagTreePanel picker, FileTable table, boolean flag)
    {
        super(table, false);
    }

    protected final String getFilterText(Object o)
    {
        Labelled labelled;
        return (labelled = (Labelled) o).getLabel();
    }
}
