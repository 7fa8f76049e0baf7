/*
 * Table column that shows an entry's modified text under the modified header, but sorts by the
 * entry's modified value rather than by that text, comparing nulls safely before the sort
 * direction is applied.
 */
package calmelio;

final class RevisionColumn extends TextOnlyColumn {
    public RevisionColumn() {
        super(DialogText.getTableModifiedHeader());
    }

    protected final String formatValue(Object value) {
        FileEntryInfo entry = (FileEntryInfo) value;
        return entry.getModifiedText();
    }

    public final int compare(Object entry1, Object entry2, boolean ascending) {
        FileEntryInfo e1 = (FileEntryInfo) entry1;
        FileEntryInfo e2 = (FileEntryInfo) entry2;
        int v = Comparisons.compareNullSafe(e1.getModified(), e2.getModified());
        return Comparisons.applyDirection(v, ascending);
    }
}
