package calmelio;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

/**
 * Text action enabled when the editor's secondary button is enabled.
 */
final class SecondaryButtonEnabledAction extends TextComponentAction {
  SecondaryButtonEnabledAction(String name, Editor editor, Action action) {
    super(name, editor, action);
  }

  /**
   * The component must be an Editor; the action follows the enabled state of its secondary button.
   */
  protected final boolean isEnabledFor(JTextComponent component) {
    Editor toolbar = (Editor)component;
    return toolbar.getUndoManager().getRedoAction().isEnabled();
  }
}
