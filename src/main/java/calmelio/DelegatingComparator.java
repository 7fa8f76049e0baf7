/*
 * Orders SortedTreeNode objects by handing their values to the wrapped comparator.
 */
package calmelio;

import java.util.Comparator;

public final class DelegatingComparator implements Comparator {

    private final Comparator comparator;

    public DelegatingComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * Any argument that is not a SortedTreeNode throws ClassCastException.
     */
    public final int compare(Object o1, Object o2) {
        SortedTreeNode node1 = (SortedTreeNode) o1;
        SortedTreeNode node2 = (SortedTreeNode) o2;

        return comparator.compare(node1.getValue(), node2.getValue());
    }

}
