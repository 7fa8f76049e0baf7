/*
 * Hides the dialog it was given whenever its action fires, for example when a close button is
 * clicked.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
   private QDialogBase dialog;

   CloseActionListener(QDialogBase dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event) {
      this.dialog.hide();
   }
}
