/*
 * Labeled row showing text in a non-editable, transparent JTextField; setText maps null to an
 * empty string.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class ReadOnlyTextRow extends LabeledComponentBase {
  private final JTextField textField;

  public static ReadOnlyTextRow create(String title) {
    return new ReadOnlyTextRow(title);
  }

  public static ReadOnlyTextRow createNarrow(String title) {
    ReadOnlyTextRow result = new ReadOnlyTextRow(title);
    // One column keeps the field's preferred width small.
    result.textField.setColumns(1);
    return result;
  }

  /**
   * Private and never reassigned here, so isValid() always reports true.
   */
  private boolean active = true;

  protected ReadOnlyTextRow(String title) {
    super(title);

    textField = new JTextField();
    textField.setEditable(false);
    textField.setOpaque(false);
    textField.setBackground(null);
  }

  protected final JComponent createComponent() {
    return textField;
  }

  public final boolean isValid() {
    return active;
  }

  public final String getText() {
    return textField.getText();
  }

  public final void setText(String text) {
    if (text == null) {
      text = "";
    }
    textField.setText(text);
  }

  protected final JTextField getTextField() {
    return textField;
  }
}
