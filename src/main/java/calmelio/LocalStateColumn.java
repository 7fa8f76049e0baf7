/*
 * Table column that shows the label of a working file node's local status and sorts nodes by that
 * status.
 */
package calmelio;

public final class LocalStateColumn extends TextOnlyColumn {
    
    public LocalStateColumn() {
        super("Local State");
    }

    protected final String formatValue(Object value) {
        WorkingFileNode node = (WorkingFileNode) value;
        LocalFileStatus status = node.getStatus();
        // A node without a status shows null.
        return status != null ? status.getLabel() : null;
    }

    public final int compare(Object o1, Object o2, boolean ascending) {
        WorkingFileNode n1 = (WorkingFileNode) o1;
        WorkingFileNode n2 = (WorkingFileNode) o2;
        LocalFileStatus s1 = n1.getStatus();
        LocalFileStatus s2 = n2.getStatus();
        int nullity;
        // Nullity is decided before the direction is applied, so nodes with and without a status
        // keep the same relative order in ascending and descending sorts.
        if ((nullity = Comparisons.compareNullity(s1, s2)) != 0) return nullity;
        int v = Comparisons.compareNullSafe(s1, s2);
        return Comparisons.applyDirection(v, ascending);
    }
}
