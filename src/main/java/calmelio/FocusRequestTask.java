/*
 * Runnable that, when run, asks the stored component for focus in its window through
 * requestFocusInWindow.
 */
package calmelio;

import javax.swing.JComponent;

final class FocusRequestTask implements Runnable {

   private JComponent component;

   FocusRequestTask(JComponent label) {
      component = label;
   }

   public final void run() {
      component.requestFocusInWindow();
   }
}
