/*
 * Appends each node reported through onChange to the list passed in.
 */
package calmelio;

import java.util.List;

final class ListCollector implements TreeNodeListener {
    private List entries;

    ListCollector(NodeSequence it, List data) {
        entries = data;
    }

    public final void onChange(HeightTreeNode node) {
        entries.add(node);
    }
}
