/*
 * Moves nodes from an excluded selection list to an included one. accepts tells whether a batch
 * may be moved, and apply performs the move.
 */
package calmelio;

import java.util.List;

final class ListSelectionRule implements ListHandler {
    private final FileSelectionModel includedItems;
    private final FileSelectionModel excludedItems;

    public ListSelectionRule(FileSelectionModel includedItems,
                             FileSelectionModel excludedItems) {
        this.includedItems =
                Preconditions.requireNonNull(includedItems);
        this.excludedItems =
                Preconditions.requireNonNull(excludedItems);
    }

    public final boolean accepts(List nodes) {
        // A null or empty list is a precondition failure, not a false answer.
        Preconditions.check(nodes != null && nodes.size() > 0, "");

        List included = includedItems.getSelection();
        List excluded = excludedItems.getSelection();

        // Every node must be non-null, absent from the included list and present in the excluded
        // list. One failing node rejects the whole batch.
        for (Object aNode : nodes) {
            if (aNode == null) {
                return false;
            }
            if (included.contains(aNode)) {
                return false;
            }
            if (!excluded.contains(aNode)) {
                return false;
            }
        }

        return true;
    }

    public final void apply(List nodes) {
        Preconditions.check(nodes != null && nodes.size() > 0
                && !nodes.contains(null), "");

        List included = includedItems.getSelection();
        List excluded = excludedItems.getSelection();

        Preconditions.check(excluded.containsAll(nodes), "");

        // The nodes leave the excluded list, a copy of the batch is appended to the included list,
        // and the same nodes are then selected in the included tree.
        excluded.removeAll(nodes);
        included.addAll(ListCopier.copyList(nodes));

        TableSelections.selectObjects(includedItems.getTreeNodes(), nodes);
    }
}
