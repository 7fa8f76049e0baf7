/*
 * Text cell renderer that also serves as a SortableColumn: it carries the column title, returns
 * itself as the column's renderer, and leaves value formatting to subclasses through formatValue.
 */
package calmelio;

import javax.swing.table.TableCellRenderer;

/**
 * Extended text based cell renderer.
 */
public abstract class TitledRenderer extends TextCellRenderer implements SortableColumn
{
    private final String title;

    public TitledRenderer(Alignment align, String title)
    {
        super(align);

        this.title = title;
    }

    protected abstract String formatValue(Object obj);

    public final String getTitle()
    {
        return title;
    }

    public final TableCellRenderer getRenderer()
    {
        return this;
    }
}
