/*
 * Task whose run queues a DeferredRefreshRunner holding this task on the Swing event thread and
 * returns without waiting.
 */
package calmelio;

import javax.swing.SwingUtilities;

final class DeferredRefresh implements Task {
   final FileSelectionPanel list;

   DeferredRefresh(FileSelectionPanel list) {
      this.list = list;
   }

   public final void run() {
      SwingUtilities.invokeLater(new DeferredRefreshRunner(this));
   }
}
