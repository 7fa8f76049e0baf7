/*
 * Drives four dialog actions from four flags. Each setter records its flag and, only when the
 * value changes, recomputes every action's enabled state from the combined flags and picks the
 * dialog's default button. bindButtons must run before any setter changes a flag, because the
 * recompute reads the cancel button that bindButtons stores.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JRootPane;

public final class DialogButtons
{
  private final SmartAction okAction;
  private final SmartAction applyAction;
  private final SmartAction cancelAction;
  private final SmartAction helpAction;

  private boolean okEnabled     = true;
  private boolean applyEnabled  = true;
  private boolean cancelEnabled = true;
  private boolean helpEnabled   = true;

  /**
   * Both buttons are filled by bindButtons and are null before it runs.
   */
  private JButton   applyButton;
  private JButton   cancelButton;

  public DialogButtons(SmartAction pOkAction, SmartAction   pApplyAction,
    SmartAction   pCancelAction, SmartAction pHelpAction)
  {
    Preconditions.requireNonNull(pOkAction);
    Preconditions.requireNonNull(pApplyAction);
    Preconditions.requireNonNull(pCancelAction);
    Preconditions.requireNonNull(pHelpAction);

    okAction     = pOkAction;
    applyAction  = pApplyAction;
    cancelAction = pCancelAction;
    helpAction   = pHelpAction;
  }

  public final SmartAction getApplyAction()
  {
    return applyAction;
  }
  public final SmartAction getHelpAction()
  {
    return helpAction;
  }

  public final void setOkEnabled(boolean pFlag)
  {
    if (okEnabled == pFlag)
      return;

    okEnabled = pFlag;
    updateButtons();
  }
  public final void setApplyEnabled(boolean pFlag)
  {
    if (applyEnabled == pFlag)
      return;

    applyEnabled = pFlag;
    updateButtons();
  }
  public final void setCancelEnabled(boolean pFlag)
  {
    if (cancelEnabled == pFlag)
      return;

    cancelEnabled = pFlag;
    updateButtons();
  }
  public final void setHelpEnabled(boolean pFlag)
  {
    if (helpEnabled == pFlag)
      return;

    helpEnabled = pFlag;
    updateButtons();
  }

  /**
   * Prefers cancel, then apply, judged by each action's enabled state; returns null when neither
   * is enabled.
   */
  public final JButton getDefaultButton()
  {
    if (cancelAction.isEnabled())
      return cancelButton;
    if (applyAction.isEnabled())
      return applyButton;

    return null;
  }

  public final void bindButtons(ButtonBar pBar)
  {
    pBar.addButton(okAction, DialogAnswer.affirmation);
    applyButton = pBar.addButton(applyAction, DialogAnswer.affirmation);
    cancelButton = pBar.addButton(cancelAction, DialogAnswer.affirmation);
    pBar.addButton(helpAction, DialogAnswer.cancel);
  }

  /**
   * Worked case: with all four flags true, ok, apply and help are enabled and cancel is not,
   * because its rule needs cancelEnabled to be false; the default button then falls to apply.
   */
  private void updateButtons()
  {
    okAction.setEnabled(okEnabled & applyEnabled);
    applyAction.setEnabled(okEnabled & cancelEnabled);
    cancelAction.setEnabled(okEnabled & !cancelEnabled & helpEnabled);
    helpAction.setEnabled(okEnabled);

    /* Update default button of dialog. */
    JRootPane root;
    // getRootPane is null while the cancel button is not inside a root pane; in that case the
    // default button is left alone.
    if ((root = cancelButton.getRootPane()) != null)
    {
      if (cancelButton.isEnabled())
        root.setDefaultButton(cancelButton);
      else if (applyButton.isEnabled())
        root.setDefaultButton(applyButton);
      else
        root.setDefaultButton(null);
    }
  }
}
