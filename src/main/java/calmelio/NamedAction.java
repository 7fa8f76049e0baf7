/*
 * Action named after a fixed string; performing it sets that same string as the owning
 * controller's text.
 */
package calmelio;

final class NamedAction
extends SmartAction {
  private final TreeViewController owner;
  private final String name;

  public NamedAction(TreeViewController treeViewController, String string) {
    this.owner = treeViewController;
    this.name = string;
    this.setName(string);
  }

  public final void performAction() {
    this.owner.setText(this.name);
  }
}
