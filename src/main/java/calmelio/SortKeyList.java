/*
 * Ordered list of sort keys, one per column at most when keys are added through addKey. The first
 * key is the primary key. Each key pairs a column index with the flag read by isDead, which is
 * treated as descending.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * List of keys used for table sorting.
 */
final class SortKeyList {
    /**
     * Order is priority: index 0 decides first, later keys only break ties.
     */
    private final List keys = new ArrayList(); // of RevisionFlags

    public SortKeyList() {
    }

    /**
     * Replaces the contents with a copy of the given list's elements.
     */
    public final void setKeys(final List revisionFlagsList) {
        this.keys.clear();
        this.keys.addAll(revisionFlagsList);
    }

    public final List getKeys() {
        return Collections.unmodifiableList(this.keys);
    }

    /**
     * True only when keys exist, the primary key is for this column, and its isDead flag is false.
     */
    public final boolean isPrimaryAscending(int revision) {
        if (this.keys.isEmpty()) {
            return false;
        } else {
            RevisionFlags key;
            if ((key = (RevisionFlags) this.keys.get(0)).getRevision() != revision) {
                return false;
            }
            return !key.isDead();
        }
    }

    /**
     * An existing key for the same column is dropped before the new one goes to the front; with
     * [col 2, col 5], adding col 5 gives [col 5, col 2].
     */
    public final void addKey(RevisionFlags key) {
        Preconditions.requireNonNull(key);
        for (Iterator iterator = this.keys.iterator(); iterator.hasNext(); ) {
            final RevisionFlags other = (RevisionFlags) iterator.next();
            if (other.getRevision() == key.getRevision()) {
                iterator.remove();
                break;
            }
        }
        this.keys.add(0, key);
    }

    /**
     * The first key matching the column sets the arrow direction; a column without a key shows no
     * sort icon.
     */
    public final void setHeaderIcon(int modelIndex, SortIconProvider renderer) {
        int index = 0;
        final int size = this.keys.size();
        for (Iterator iterator = this.keys.iterator(); iterator.hasNext(); index++) {
            RevisionFlags dired;
            if ((dired = (RevisionFlags) iterator.next()).getRevision() == modelIndex) {
                renderer.setSortOrder(dired.isDead()
                        ? SortIconProvider.DESCENDING : SortIconProvider.ASCENDING);
                // Fades with priority; with three keys the alpha values are 3/3, 2/3 and 1/3.
                renderer.setAlpha((double) (size - index) / size);
                return;
            }
        }
        renderer.setSortOrder(SortIconProvider.NONE);
    }

    /**
     * Returns the first non-zero result over the keys in priority order, or 0 when all keys tie or
     * the list is empty.
     */
    public final int compare(int x, int y, SortableTableModel model) {
        for (final Iterator iterator = this.keys.iterator(); iterator.hasNext(); ) {
            final RevisionFlags key = (RevisionFlags) iterator.next();
            int res;
            if ((res = model.computeRowValue(x, y, key.getRevision(), key.isDead())) != 0) {
                return res;
            }
        }
        return 0;
    }
}
