/*
 * Base for a dialog page whose displayer exists before its frame: the holder is handed out early
 * and gets its window context when setModel attaches the BaseFrame. setModel may run only once,
 * with a non-null frame. reload, activate and deactivate forward to the frame, so they need
 * setModel to have run first; before that the field is null.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public abstract class DialogPage
{
  private final DialogDisplayerHolder displayer = new DialogDisplayerHolder();
  private BaseFrame model;

  protected abstract JComponent createContent();

  protected abstract JMenuBar createMenuBar();

  protected abstract JComponent createButtons();

  protected DialogPage()
  {
  }

  public String toString()
  {
    return getClass().toString();
  }

  public final ResultHandler3 getDisplayer()
  {
    return this.displayer;
  }

  protected final boolean hasModel()
  {
    return this.model != null;
  }

  protected final BaseFrame getModel()
  {
    Preconditions.requireNonNull(this.model);

    return this.model;
  }

  final void setModel(BaseFrame model)
  {
    Preconditions.requireNonNull(model);
    Preconditions.check(this.model == null, "");
    this.model = model;
    // The delegate is set in the same step as the model, so dialogs shown through getDisplayer
    // open in this frame's window context from then on.
    this.displayer.setDelegate(ContextRegistry.INSTANCE.createWindowContext(model));
  }

  public boolean canClose(boolean force)
  {
    return true;
  }

  protected void reload()
  {
    this.model.reload();
  }

  protected void activate()
  {
    this.model.activate();
  }

  protected void deactivate()
  {
    this.model.deactivate();
  }
}
