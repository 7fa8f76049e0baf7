/*
 * A selection-dependent action that counts a selection as usable only when the change context and
 * its owner are both non-null, whatever the table view.
 */
package calmelio;

abstract class ResultValidator extends SelectionDependentAction {

  protected ResultValidator() {
  }

  protected final boolean isSelectable(TreeTableSelectionHandler tabView,
                                          ChangeContext rq) {
    if (rq == null) return false;
    if (rq.getOwner() == null) return false;
    return true;
  }
}
