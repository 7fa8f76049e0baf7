/*
 * Action listener that, on each event, sets the owner status bar's progress label icon to the busy
 * spinner's current frame.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction implements ActionListener {

   private StatusBar owner;


   RefreshAction(final StatusBar owner) {
      this.owner = owner;
   }


   public final void actionPerformed(final ActionEvent e) {
      StatusBar.getProgressLabel(owner).setIconNow(BusySpinner.currentFrame());
   }
}
