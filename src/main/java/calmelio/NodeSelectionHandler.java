/*
 * Selection action that is enabled only when exactly one item is selected, and then selects the
 * common ancestor of the selected nodes in the table. A null selection model disables it, and a
 * null ancestor makes it do nothing.
 */
package calmelio;

import java.util.Set;

/**
 * Changes the selection within the file table.
 */
public final class NodeSelectionHandler extends SelectionDependentAction {
  protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext selectionModel) {
    if (selectionModel == null)
      return false;
    return selectionModel.isSingleSelected();
  }

  protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext selectionModel) {
    Set selectedNodes = selectionModel.getItems();
    WorkingDirectoryNode commonAncestor = (WorkingDirectoryNode)TreeNodes.findCommonAncestor(selectedNodes);
    if (commonAncestor == null)
      return;
    handler.getTable().selectFile(commonAncestor);
  }
}
