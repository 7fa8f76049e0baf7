/*
 * Stores a tree view controller's selection after each list selection change.
 */
package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionStoringListener
implements ListSelectionListener {
  private TreeViewController owner;

  SelectionStoringListener(TreeViewController treeViewController) {
    this.owner = treeViewController;
  }

  public final void valueChanged(ListSelectionEvent e) {
    // Skips events while the selection is still adjusting, so a drag stores only its final
    // selection.
    if (!e.getValueIsAdjusting()) {
      this.owner.storeSelection();
    }
  }
}
