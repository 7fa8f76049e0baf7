package calmelio;

final class RefreshAction6
extends SmartAction {
  private TreeViewController owner;

  RefreshAction6(TreeViewController treeViewController) {
    this.owner = treeViewController;
  }

  public final void performAction() {
    this.owner.onSearchChanged();
  }
}
