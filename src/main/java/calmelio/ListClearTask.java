/*
 * Clears a ListManager's list when run, by passing its updater a fresh empty list and null.
 */
package calmelio;

import java.util.ArrayList;

final class ListClearTask implements Runnable {
   private ListManager manager;

   ListClearTask(ListManager manager) {
      this.manager = manager;
   }

   public final void run() {
      ListUpdater updater = ListManager.getUpdater(manager);
      updater.update(new ArrayList(), null);
   }
}
