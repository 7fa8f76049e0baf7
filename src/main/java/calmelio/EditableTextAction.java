package calmelio;

import javax.swing.text.JTextComponent;

/**
 * Text action enabled when the text component is editable.
 */
final class EditableTextAction extends TextComponentAction {
  EditableTextAction(String name, JTextComponent component, String actionName) {
    super(name, component, actionName);
  }
  
  /**
   * Enabled only while the component accepts edits; a read-only component disables it.
   */
  protected final boolean isEnabledFor(JTextComponent component) {
    return component.isEditable();
  }
}
