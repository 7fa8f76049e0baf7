/*
 * Sorts values by their formatted text, case-folded, in the chosen direction. The same converter
 * supplies the text shown in the column, so the sort order matches what is displayed.
 */
package calmelio;

public abstract class NameComparator extends ColumnIconComparator {
    private final Formatter converter;

    protected NameComparator(Formatter converter) {
        super("Name");
        this.converter = converter;
    }

    public final int compare(Object left, Object right, boolean descending) {
        // Both values are formatted and compared with CaseFolding. The direction is applied after
        // the comparison.
        return Comparisons.applyDirection(CaseFolding.compare(this.converter.format(left), this.converter.format(right)), descending);
    }

    protected final String formatValue(Object value) {
        return this.converter.format(value);
    }
}
