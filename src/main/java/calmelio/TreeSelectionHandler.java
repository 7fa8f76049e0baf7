package calmelio;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class TreeSelectionHandler implements TreeSelectionListener {
  private SelectionTracker2 tree;

  TreeSelectionHandler(SelectionTracker2 tree) {
    this.tree = tree;
  }

  /**
   * Event details are ignored; any selection change makes the tracker update its selection.
   */
  public final void valueChanged(TreeSelectionEvent evt) {
    SelectionTracker2.updateSelection(tree);
  }
}
