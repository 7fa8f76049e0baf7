package calmelio;

final class RefreshAction6
extends SmartAction {
  private TreeViewController owner;

  RefreshAction6(TreeViewController treeViewController) {
    this.owner = treeViewController;
  }

  public final void performAction() {
    // Refreshes the owner's root node, not only the current selection.
    TreeViewController.getRootNode(this.owner).refresh();
  }
}
