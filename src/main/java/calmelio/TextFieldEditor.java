/*
 * Editor around a single-line text field that is created on first access and selects all text on
 * focus. The field is tagged with a client property pointing back to this editor. Validity is a
 * flag taken from the base class at construction and then changed only through setEditable.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class TextFieldEditor extends TextFieldBase {
  private static Object FIELD_KEY = new Object();
  private JTextField field;
  private boolean editable;

  public TextFieldEditor(String s) {
    super(s);
    // Captures the base class's validity once; isValid returns this flag from then on.
    editable = super.isValid();
  }

  public final JTextComponent getTextComponent() {
    return getField();
  }

  protected JComponent createComponent() {
    return getField();
  }
  
  public final boolean isValid() {
    return editable;
  }
  
  public final JTextField getField() {
    if(field == null) {
      field = createField();
      field.addFocusListener(SelectAllOnFocus.create());
    }
    return field;
  }

  public final void setColumns2(int columns) {
    getField().setColumns(columns);
    // Only a positive column count fixes the minimum size to the preferred size, so the field
    // cannot shrink below it.
    if(columns > 0)
      getField().setMinimumSize(getField().getPreferredSize());
  }

  public final void setEditable(boolean editable) {
    this.editable = editable;
  }
  
  protected JTextField createField() {
    JTextField field;
    (field = TextFieldUndoSupport.create()).putClientProperty(FIELD_KEY, this);
    return field;
  }
}
