/*
 * Forwards every tree selection change to TreeSelectionTracker.updateSelection for the tracker
 * given at construction.
 */
package calmelio;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class TreeSelectionHandler implements TreeSelectionListener {
  private TreeSelectionTracker tree;

  TreeSelectionHandler(TreeSelectionTracker tree) {
    this.tree = tree;
  }

  /**
   * The event itself is not read.
   */
  public final void valueChanged(TreeSelectionEvent evt) {
    TreeSelectionTracker.updateSelection(tree);
  }
}
