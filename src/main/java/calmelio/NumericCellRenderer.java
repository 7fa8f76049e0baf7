/*
 * Base for right-aligned table columns whose cells are shown and sorted by a long that subclasses
 * extract with toNumber; the column title is the constructor's name, and the column acts as its
 * own renderer.
 */
package calmelio;

import javax.swing.table.TableCellRenderer;

public abstract class NumericCellRenderer extends TextCellRenderer implements SortableColumn
{
    private final String name;

    protected abstract long toNumber(Object object);

    protected NumericCellRenderer(String name)
    {
        super(Alignment.RIGHT);
        Preconditions.requireNonNull((Object)name);
        this.name = name;
    }

    public final String getTitle()
    {
        return this.name;
    }

    public final TableCellRenderer getRenderer()
    {
        return this;
    }

    protected final String getText2(Object value)
    {
        // A null cell renders as empty text without reaching toNumber, though compare still passes
        // null values to toNumber.
        if (value == null)
        {
            return "";
        }

        return this.format(value);
    }

    public final int compare(Object value1, Object value2, boolean reversed)
    {
        long n1 = this.toNumber(value1);
        long n2 = this.toNumber(value2);

        // Numeric comparison, so 9 sorts before 10, unlike a text comparison of "9" and "10".
        return Comparisons.applyDirection(Comparisons.compareLongs(n1, n2), reversed);
    }

    /**
     * Overridable default: the plain decimal form of the extracted long.
     */
    protected String format(Object value)
    {
        long n = this.toNumber(value);

        return String.valueOf(n);
    }
}
