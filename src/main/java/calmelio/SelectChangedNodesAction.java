/*
 * Selects in the file table each entry node that has no sticky entry revision and whose status
 * counts as a change, then moves focus to the table.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectChangedNodesAction extends ResultValidator {

    private final RepositoryAttachments model;
    private final FileTable view;

    public SelectChangedNodesAction(final RepositoryAttachments model, final FileTreeView view) {
        Preconditions.requireNonNull(model);
        Preconditions.requireNonNull(view);

        this.model = model;
        // Stores the table taken from the tree view; selection and focus act on this table.
        this.view = view.getTableModel();
    }

    @Override
    protected void applySelection(final TreeTableSelectionHandler selectionInit, final ChangeContext ctx) {
        // select all nodes with changes
        final List changedNodes = new ArrayList();
        for (final Iterator j = model.getEntries().iterator(); j.hasNext();) {
            final WorkingFileNode node = (WorkingFileNode) j.next();
            if (node.getEntryStickyRevision() != null) {
                // skip nodes with an entry tag
                continue;
            }
            final LocalFileStatus status = node.getStatus();
            // Added, modified, removed and solved-conflict files always count; files outside CVS
            // and missing files count only when the license is time-limited.
            if (status == LocalFileStatus.ADDED || status == LocalFileStatus.MODIFIED || status == LocalFileStatus.REMOVED
                    || status == LocalFileStatus.SOLVED_CONFLICT
                    || (License.getInstance().isTimeLimited()
                            && (status == LocalFileStatus.NON_CVS || status == LocalFileStatus.MISSING))) {
                changedNodes.add(node);
            }
        }
        // Returning early leaves the current selection and focus unchanged when no node qualifies.
        if (changedNodes.isEmpty()) {
            return;
        }

        // apply selection
        TableSelections.selectObjects(view, changedNodes);

        // show selection
        view.requestFocusInWindow();
    }
}
