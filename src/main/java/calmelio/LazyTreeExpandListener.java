/*
 * Loads a tree node's children the first time it expands. When a node that can be populated is
 * about to expand and is not yet loaded, a TemporaryWorkspaceExecutor is registered with the item
 * source. Collapse events are ignored.
 */
package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

final class LazyTreeExpandListener implements TreeWillExpandListener {
    private ItemSource model;
    private RepositoryTreePanel owner;

    LazyTreeExpandListener(RepositoryTreePanel owner, ItemSource model) {
        this.owner = owner;
        this.model = model;
    }

    public final void treeWillCollapse(TreeExpansionEvent expansionEvent) {
    }

    public final void treeWillExpand(TreeExpansionEvent expansionEvent) {
        Object node = expansionEvent.getPath().getLastPathComponent();

        // Nodes that are not PopulatableNode expand normally with no loading.
        if (!(node instanceof PopulatableNode)) {
            return;
        }

        PopulatableNode exNode = (PopulatableNode) node;

        // Loaded nodes skip registration, so repeated expansions add no further executors; the
        // context is read from the model at expansion time.
        if (!exNode.isLoaded()) {
            FileSyncContext context = this.model.getItems();
            this.model.addListener(new TemporaryWorkspaceExecutor(exNode, context, this.owner));
        }
    }
}
