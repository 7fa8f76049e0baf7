package calmelio;

public final class LocalStateColumn extends LabelColumn2 {
    
    public LocalStateColumn() {
        super("Local State");
    }

    protected final String formatValue(Object value) {
        FileNode2 node = (FileNode2) value;
        FileStatus4 status = node.getStatus();
        return status != null ? status.getLabel() : null;
    }

    /**
     * A null status is ordered by compareNullity alone, before the direction is applied. Nulls
     * therefore keep their place whether ascending or not.
     */
    public final int compare(Object o1, Object o2, boolean ascending) {
        FileNode2 n1 = (FileNode2) o1;
        FileNode2 n2 = (FileNode2) o2;
        FileStatus4 s1 = n1.getStatus();
        FileStatus4 s2 = n2.getStatus();
        int nullity;
        if ((nullity = Comparisons.compareNullity(s1, s2)) != 0) return nullity;
        int v = Comparisons.compareNullSafe(s1, s2);
        return Comparisons.applyDirection(v, ascending);
    }
}
