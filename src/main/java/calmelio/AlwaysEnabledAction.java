/*
 * Adapts SelectionDependentAction for actions that ignore the selection: isSelectable always
 * reports true, and applySelection just calls the subclass's doAction.
 */
package calmelio;

public abstract class AlwaysEnabledAction extends SelectionDependentAction
{
  protected AlwaysEnabledAction() {
    super();
  }

  protected abstract void doAction();

  protected final boolean isSelectable(
    TreeTableSelectionHandler wz, ChangeContext context)
  {
    return true;
  }

  protected final void applySelection(
    TreeTableSelectionHandler wz, ChangeContext context) {
    doAction();
  }
}
