package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionChangeListener3
implements ListSelectionListener {
  private TreeViewController owner;

  SelectionChangeListener3(TreeViewController treeViewController) {
    this.owner = treeViewController;
  }

  public final void valueChanged(ListSelectionEvent e) {
    // Intermediate events while the selection is still adjusting are ignored; only the final one
    // updates.
    if (!e.getValueIsAdjusting()) {
      this.owner.storeSelection();
    }
  }
}
