package calmelio;

import javax.swing.JComponent;

/**
 * Modal dialog that shows the progress of a task while a job runner runs it, with a Stop button
 * when the task may be cancelled. It closes itself once the task has ended.
 */
final class SelectionDialog extends QDialogBase
{
  private final ProgressPanel progress;

  private JComponent component;

  /**
   * Must run on the event thread. Returns once the task has ended and the dialog is closed.
   */
  public static void show(Applier task, ActionCallback runner, String title, boolean cancelable, ResultHandler3 context)
  {
    SelectionDialog dialog = new SelectionDialog(title, cancelable);
    // The runner closes the dialog through the delegate when the task ends, even before it shows.
    runner.handle(task, dialog.progress, new OwnerDelegate(dialog));
    context.handle(dialog);
  }

  private SelectionDialog(String title, boolean cancelable)
  {
    progress = new ProgressPanel(cancelable);
    setName(title);
  }

  public final JComponent createComponent()
  {
    if (component == null)
    {
      component = progress.createPanel(false);
    }
    return component;
  }

  protected final void initComponents()
  {
    createComponent();
  }

  static ProgressPanel getButtonState(SelectionDialog dialog)
  {
    return dialog.progress;
  }
}
