/*
 * Adapts a SelectionDialog to JobCancelFlag. The selection methods read and write its button
 * state, and perform waits for a HideProgressDialogTask to run through EdtUtils.runAndWait.
 */
package calmelio;

final class OwnerDelegate
implements JobCancelFlag
{
  final SelectionDialog   owner;

  OwnerDelegate(SelectionDialog owner)
  {
    super();
    this.owner    = owner;
  }

  public final void perform()
  {
    EdtUtils.runAndWait(new HideProgressDialogTask(this));
  }

  public final boolean isSelected()
  {
    return (SelectionDialog.getButtonState(this.owner).isSelected());
  }

  public final void setSelected(boolean selected)
  {
    SelectionDialog.getButtonState(this.owner).setSelected(selected);
  }
}
