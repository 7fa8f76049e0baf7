/*
 * Reorders entries in the selection list of a FileSelectionModel. canMove decides whether a group
 * of items may go to a target index. moveTo removes the items and reinserts them in their given
 * order before the element that was at that index, then reselects them. size reports the model's
 * row count, not the selection's length.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List handler for comparator entries.
 *
 */
final class ComparatorListHandler implements SelectionModel
{
    private final FileSelectionModel list;

    public ComparatorListHandler(FileSelectionModel list)
    {
        this.list = Preconditions.requireNonNull(list);
    }

    public final int size()
    {
        return list.getModel().countRows();
    }

    public final boolean canMove(List items, int index)
    {
        final ObservableList elements = list.getSelection();
        // The index may equal the list size, which means a move to the end.
        if (!RangeUtil.isInRange(0, index, elements.size())) return false;

        // Check if index is in the middle of set.
        for (final Iterator it = items.iterator(); it.hasNext();) {
            final Object obj = it.next();
            if (obj == null) return false;

            final int start = elements.indexOf(obj);
            if (start < 0) return false;
            // Every item must be non-null and present in the selection. An index in the range
            // RangeUtil sees around the item's own position rejects the move, since such a move
            // would leave the order unchanged.
            if (RangeUtil.isInRange(start, index, start + 1)) return false;
        }

        return true;
    }

    public final void moveTo(List items, int index)
    {
        Preconditions.check(items.size() > 0 && !items.contains(null), "");

        final ObservableList elements = list.getSelection();
        Preconditions.check(elements.containsAll(items), "");
        Preconditions.check(RangeUtil.isInRange(0, index, elements.size()), "");

        // The anchor is the element now at index, or null when index equals the size, which means
        // append. Example: in [A,B,C,D], moving [A] to index 3 anchors on D.
        final Object target = (index < elements.size()) ? elements.get(index) : null;
        Preconditions.check(!items.contains(target), "");

        // Removal and reinsertion run between lock and unlock of the list's change helper. The
        // finally block unlocks even if a check fails between them.
        elements.getChangeHelper().lock();
        try {
            elements.removeAll(items);

            // The anchor's position is looked up after removal, because removed items ahead of it
            // shift it. Continuing the example, [B,C,D] puts D at 2, so A goes to 2, giving
            // [B,C,A,D].
            final int insertPos = (target != null) ? elements.indexOf(target) : elements.size();
            Preconditions.check(insertPos >= 0, "");

            final List copiedItems = new ArrayList(items.size());
            for (final Iterator it = items.iterator(); it.hasNext();) {
                final Object tn = it.next();
                copiedItems.add(tn);
            }
            elements.addAll(insertPos, copiedItems);
        } finally {
            elements.getChangeHelper().unlock();
        }

        // The moved items are selected again in the tree nodes so that the selection follows them
        // to their new place.
        TableSelections.selectObjects(list.getTreeNodes(), items);
    }
}
