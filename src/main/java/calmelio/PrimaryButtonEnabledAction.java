package calmelio;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

/**
 * Text action enabled when the editor's primary button is enabled.
 */
final class PrimaryButtonEnabledAction extends TextComponentAction {
  PrimaryButtonEnabledAction(String name, Editor editor, Action action) {
    super(name, editor, action);
  }

  /**
   * The component must be an Editor; the action follows the enabled state of its primary button.
   */
  protected final boolean isEnabledFor(JTextComponent component) {
    Editor toolbar = (Editor)component;
    return toolbar.getUndoManager().getUndoAction().isEnabled();
  }
}
