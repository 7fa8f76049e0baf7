package calmelio;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ModelChangeListener implements ChangeListener {
  private TreeViewController owner;

  ModelChangeListener(TreeViewController treeViewController) {
    this.owner = treeViewController;
  }

  public final void stateChanged(ChangeEvent e) {
    // The reload is scheduled before the handlers are told.
    TreeViewController.refreshView(this.owner);
    this.owner.notifyHandlers();
  }
}
