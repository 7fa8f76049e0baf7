/*
 * Dialog that asks for a line number from 1 to the given maximum in a single field.
 */
package calmelio;

import javax.swing.JComponent;

final class GoToLineDialog extends ErrorReportingTask {
   private final IntegerOption lineNumber;

   public GoToLineDialog(ErrorDisplay display, int maxLine) {
      super(display);
      this.lineNumber = IntegerOption.ofRange("Line Number", 1, maxLine);
      this.setName("Go to Line");
   }

   protected final JComponent createContent() {
      FormBuilder builder = new FormBuilder();
      builder.addColumn();
      builder.addLargeGapColumn();
      builder.addColumn();
      builder.addRow();
      builder.add(this.lineNumber.getModel(), 0, 0);
      return builder.getContainer();
   }

   protected final void doWork() throws UserInputException {
      // The value is discarded; the call only checks the entry, letting its UserInputException
      // reach the caller.
      this.lineNumber.getIntValue();
   }

   public final int getValue() {
      try {
         return this.lineNumber.getIntValue();
      } catch (UserInputException e) {
         throw new AppRuntimeException(e);
      }
   }
}
