/*
 * Dialog for replacing a log message. The word-wrapped text area starts with the given text, and
 * doWork refuses to finish while that text is unchanged. The entered text is read back through
 * getMessage.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;

final class LogMessageDialog extends ErrorReportingTask
{
  private final String          initialMessage;
  private final TextAreaField messageField;

  public LogMessageDialog(String text, ErrorDisplay display)
  {
    super(display);
    
    this.initialMessage = text;
    this.messageField   = TextAreaField.create("Log Message");
    this.messageField.setLineWrap(true);
    this.messageField.setWrapStyleWord(true);
    // The field's help component gets a fixed size of 300 by 120.
    ComponentUtils.setFixedSize(this.messageField.getHelpComponent(), new Dimension(300, 120));
    this.messageField.setText(text);
    this.messageField.updateBorder();
    setName("Change Log Message");
  }

  protected final JComponent createContent()
  {
    FormBuilder    b;
    
    b = new FormBuilder();
    b.addColumn();
    b.addLargeGapColumn();
    b.addColumnStretchOnResize();
    b.addRow();
    b.addRowStretchOnResize(LayoutMetrics.getCurrent().getIconSize());
    b.add(this.messageField, 0, 0, 2, 1);
    return (b.getContainer());
  }

  protected final void doWork() throws UserInputException
  {
    // The comparison is null-safe, so an unchanged text raises the error on the field, and that
    // includes a null initial text with an empty field.
    if (Comparisons.equalsNullSafe(this.initialMessage, this.messageField.getText()))
    {
      throw new UserInputException(this.messageField, "Please enter the new log message.");
    }
  }

  /**
   * The current field text, "" when it is empty (the field gives null then). It only counts as a
   * new message once doWork has passed.
   */
  public final String getMessage()
  {
    return (StringUtils.nullToEmpty(this.messageField.getText()));
  }
}
