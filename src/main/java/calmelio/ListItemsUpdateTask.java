/*
 * When run, hands the list of items to the manager's updater with no properties, and does nothing
 * while the manager is not ready.
 */
package calmelio;

import java.util.List;

final class ListItemsUpdateTask implements Runnable {
   private List items;
   private ListManager manager;

   ListItemsUpdateTask(ListManager manager, List items) {
      this.manager = manager;
      this.items = items;
   }

   public final void run() {
      if (ListManager.isReady(this.manager)) {
         ListUpdater updater = ListManager.getUpdater(this.manager);
         updater.update(this.items, null);
      }
   }
}
