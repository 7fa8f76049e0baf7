/*
 * Links a table of compared entries (the source) with a table of their difference blocks (the
 * target) for a side-by-side compare panel. A user selection in either table is reported to the
 * superclass through updateSelection. applySelection works the other way: it selects the row of a
 * given entry, loads that entry's children into the target table, and selects the row of a given
 * block. currentSelection remembers whose children are loaded, so the target rows are replaced
 * only when the entry changes.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Keeps the selections of the source list and the target list in sync.
 * @see SelectableList
 */
final class ListSelectionSynchronizer extends SelectionTracker implements ListSelectionListener {

    private final RowSource sourceList;
    private final SelectableList targetList;
    private final ReportCache owner;

    /**
     * Entry whose children currently fill the target table; null means the target has been set
     * empty.
     */
    private RecompareState currentSelection;

    public ListSelectionSynchronizer(RowSource sourceList, SelectableList targetList, ReportCache owner, SideBySideComparePanel panel) {
        super(panel);
        Preconditions.requireNonNull(sourceList);
        Preconditions.requireNonNull(targetList);
        Preconditions.requireNonNull(owner);
        Preconditions.requireNonNull(panel);
        this.sourceList = sourceList;
        this.targetList = targetList;
        this.owner = owner;
        sourceList.getTable().getSelectionModel().addListSelectionListener(this);
        targetList.getTable().getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Invoked whenever the selection of either list is changed.
     */
    public final void valueChanged(ListSelectionEvent e) {
        // Waits for the final event of a selection gesture, so each change is reported once.
        if (e.getValueIsAdjusting()) {
            return;
        }

        // A side with no single selected object is passed on as null; otherwise its row is
        // unwrapped to the underlying entry or block.
        ComparatorNodeRef node = (ComparatorNodeRef) TableSelections.getSingleSelectedObject(sourceList.getTable());
        RevisionWrapper version = (RevisionWrapper) TableSelections.getSingleSelectedObject(targetList.getTable());
        updateSelection(node != null ? node.getSource() : null, version != null ? version.getWrapped() : null, true);
    }

    /**
     * Returns the entry behind each row that TableSelections.getAllObjects yields for the source
     * table, in that order.
     */
    public final List getItems() {
        List result = new ArrayList();
        Iterator it = TableSelections.getAllObjects(sourceList.getTable()).iterator();
        while (it.hasNext()) {
            ComparatorNodeRef node = (ComparatorNodeRef) it.next();
            result.add(node.getSource());
        }
        return result;
    }

    public final ReportCache getItemModel() {
        return owner;
    }

    /**
     * Matches by identity against the target's current rows; returns null when the block is not
     * loaded.
     */
    private RevisionWrapper findEntry(DiffHunk block) {
        List items = targetList.getRows();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            RevisionWrapper entry = (RevisionWrapper) it.next();
            if (entry.getWrapped() == block) {
                return entry;
            }
        }
        return null;
    }

    public final void applySelection(Object o, DiffHunk block) {
        RecompareState entry = (RecompareState) o;

        // Find the row that corresponds to the entry:
        ComparatorNodeRef newNode = null;
        // Identity search over the source rows; a non-null entry with no matching row fails the
        // check below.
        for (int i = 0; i < sourceList.getRowCount(); i++) {
            ComparatorNodeRef candidate = (ComparatorNodeRef) sourceList.getRowValue(i);
            if (candidate.getSource() == entry) {
                newNode = candidate;
                break;
            }
        }
        Preconditions.check(entry == null || newNode != null, "");

        // Select the row in the source list:
        if (newNode != null && TableSelections.getSingleSelectedObject(sourceList.getTable()) != newNode) {
            TableSelections.selectObjectAndScroll(sourceList.getTable(), newNode);
        }

        // Initialize the list contents, when the selection has changed:
        if (currentSelection != entry) {
            currentSelection = entry;
            if (newNode != null) {
                List nodes = newNode.getChildren();
                targetList.setRows(nodes);
            } else {
                targetList.setRows(Collections.EMPTY_LIST);
            }
        }

        // Find the version for the given difference block:
        if (newNode != null && block != null) {
            // If the block is not found, the rows are reloaded from the entry and searched again;
            // the block must be present after that.
            RevisionWrapper version = findEntry(block);
            if (version == null) {
                List nodes = newNode.getChildren();
                targetList.setRows(nodes);
                version = findEntry(block);
                Preconditions.requireNonNull(version);
            }

            // Select the difference blocks in the list:
            TableSelections.selectObjectAndScroll(targetList.getTable(), version);
        }
    }

    /**
     * Unchanged entries are not selectable, so only real differences are offered.
     */
    public final boolean isSelectable(Object o) {
        RecompareState entry = (RecompareState) o;

        // Select only existing difference types:
        if (entry.getStatus() != ComparisonStatus.UNCHANGED) {
            return true;
        } else {
            return false;
        }
    }

}
