/*
 * Toolbar action with a previous-diff icon that runs ParentRevisionLocator.locate. It is enabled
 * only when setActive(true) has been called and the locator reports a selection.
 */
package calmelio;

public final class EnabledButton extends SmartAction
  implements Resettable
{
  private final ParentRevisionLocator enabler;
  private boolean enabled;

  public EnabledButton(SelectionTracker selectionSource)
  {
    this.enabler = new ParentRevisionLocator(selectionSource, this);

    setSmallIcon(DiffIcons.getDiffPreviousIcon());
    // enabled starts false, so the button stays disabled until setActive(true) is called.
    updateEnabled();
  }

  public final void performAction()
  {
    this.enabler.locate();
  }

  public final void reset() {
    // Rechecks the selection state without changing the active flag.
    updateEnabled();
  }

  public final void setActive(boolean active) {
    this.enabled = active;
    updateEnabled();
  }

  private void updateEnabled() {
    setEnabled((this.enabled) && (this.enabler.isSelected()));
  }
}
