/*
 * Repaints the table of the given FocusAwareTableUI on every focus gain and loss event it
 * receives, so focus-dependent painting is redrawn.
 */
package calmelio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusRepainter implements FocusListener {
   private FocusAwareTableUI owner;

   FocusRepainter(FocusAwareTableUI ui) {
      this.owner = ui;
   }

   public final void focusGained(FocusEvent event) {
      FocusAwareTableUI.tableFor(this.owner).repaint();
   }

   public final void focusLost(FocusEvent event) {
      FocusAwareTableUI.tableFor(this.owner).repaint();
   }
}
