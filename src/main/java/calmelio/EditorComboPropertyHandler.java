/*
 * Extends the combo-box UI's property handler so that changes to the combo's editable flag,
 * background and foreground also reach the arrow button, list and border reached through the given
 * ComboBoxPaintUI.
 */
package calmelio;

import java.awt.Color;
import java.beans.PropertyChangeEvent;

import javax.swing.plaf.basic.BasicComboBoxUI;

public final class EditorComboPropertyHandler extends BasicComboBoxUI.PropertyChangeHandler{
    private ComboBoxPaintUI editor;

        @SuppressWarnings("WeakerAccess")
  public EditorComboPropertyHandler(ComboBoxPaintUI editor) {
    // PropertyChangeHandler is an inner class of BasicComboBoxUI, so the UI instance must be
    // supplied as its enclosing instance.
    editor.super();
    this.editor = editor;
  }

  public final void propertyChange(final PropertyChangeEvent e) {
    // The inherited handling runs first; the updates below only adjust the arrow, list and border.
    super.propertyChange(e);
    String propName = e.getPropertyName();

    if(propName.equals("editable")) {
       final ComboArrowButton arrowButton = (ComboArrowButton) ComboBoxPaintUI.getArrowButtonComponent(editor);
       boolean isEditable = ComboBoxPaintUI.getComboBox(editor).isEditable();
       arrowButton.setInList(isEditable);
      if(isEditable) {
        // Editable combos get a bevel border; non-editable ones have their border cleared.
        ComboBoxPaintUI.getComboBox(editor).setBorder(new ControlBevelBorder());
      } else {
        ComboBoxPaintUI.getComboBox(editor).setBorder(null);
      }
        ComboBoxPaintUI.getComboBox(editor).repaint();
    } else if(propName.equals("background")) {
      Color color = (Color) e.getNewValue();
        ComboBoxPaintUI.getArrowButtonComponent(editor).setBackground(color);
        ComboBoxPaintUI.getListBox(editor).setBackground(color);
    } else if(propName.equals("foreground")) {
      Color color = (Color) e.getNewValue();
        ComboBoxPaintUI.getArrowButtonComponent(editor).setForeground(color);
        ComboBoxPaintUI.getListBox(editor).setForeground(color);
    }
  }
}
