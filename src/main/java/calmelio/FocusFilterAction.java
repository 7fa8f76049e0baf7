/*
 * Calls the controller's onSearchChanged when performed, passing on no event data.
 */
package calmelio;

final class FocusFilterAction
extends SmartAction {
  private TreeViewController owner;

  FocusFilterAction(TreeViewController treeViewController) {
    this.owner = treeViewController;
  }

  public final void performAction() {
    this.owner.onSearchChanged();
  }
}
