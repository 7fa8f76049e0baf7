package calmelio;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ModelChangeListener implements ChangeListener {
  private TreeViewController owner;

  ModelChangeListener(TreeViewController treeViewController) {
    this.owner = treeViewController;
  }

  public final void stateChanged(ChangeEvent e) {
    // The view is refreshed before the tree model notifies its listeners.
    TreeViewController.refreshView(this.owner);
    TreeViewController.getTreeModel(this.owner).notifyListeners();
  }
}
