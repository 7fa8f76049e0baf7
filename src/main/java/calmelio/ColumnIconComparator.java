/*
 * Base for icon columns whose displayed text and sort order both come from formatValue. compare
 * handles identical references, then null values, then null strings, through compareNullity before
 * it compares case-insensitively, and the direction is applied last.
 */
package calmelio;

import javax.swing.Icon;

public abstract class ColumnIconComparator extends TitledRenderer {
    protected abstract Icon getIcon2(Object value);

    protected ColumnIconComparator(String title) {
        super(Alignment.LEFT, title);
    }

    protected final String getText2(Object value) {
        return value == null ? null : formatValue(value);
    }

    public int compare(Object a, Object b, boolean ascending) {
        if(a == b) return 0;

        // nullity check
        int nc;
        // Null results return here, before applyDirection, so where nulls sort does not flip with
        // the ascending flag.
        if((nc = Comparisons.compareNullity(a, b)) != 0) return nc;

        // get strings to compare
        String sa = formatValue(a);
        String sb = formatValue(b);
        if(sa == sb) return 0;

        // nullity check of strings
        if((nc = Comparisons.compareNullity(sa, sb)) != 0) return nc;

        int r;

        // case-insensitive comparison
        r = Comparisons.compareStringsIgnoreCase(sa, sb);

        return Comparisons.applyDirection(r, ascending);
    }
}
