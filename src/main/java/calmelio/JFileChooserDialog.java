/*
 * Shows a JFileChooser as the dialog's content; initComponents sends the chooser's action events
 * to an ApproveCancelListener that holds this dialog.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

final class JFileChooserDialog extends QDialogBase {
   private JFileChooser chooser;

   JFileChooserDialog(JFileChooser chooser) {
      this.chooser = chooser;
   }

   public final JComponent createComponent() {
      return this.chooser;
   }

   protected final void initComponents() {
      this.chooser.addActionListener(new ApproveCancelListener(this));
   }
}
