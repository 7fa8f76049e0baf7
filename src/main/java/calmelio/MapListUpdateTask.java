/*
 * Runnable that, when run, passes its item list and property map to the ListManager's updater, and
 * does nothing if the manager is not ready at that moment.
 */
package calmelio;

import java.util.List;
import java.util.Map;

final class MapListUpdateTask implements Runnable {
   private List items;
   private Map properties;
   private ListManager manager;

   MapListUpdateTask(ListManager manager, List items, Map properties) {
      this.manager = manager;
      this.items = items;
      this.properties = properties;
   }

   public final void run() {
      if (ListManager.isReady(this.manager)) {
         ListUpdater updater = ListManager.getUpdater(this.manager);
         updater.update(this.items, this.properties);
      }
   }
}
