package calmelio;

import java.util.ArrayList;

final class ListRefreshTask2 implements Runnable {
   private ListManager manager;

   ListRefreshTask2(ListManager manager) {
      this.manager = manager;
   }

   /**
    * Clears the list with an empty item list and no properties. It runs without checking isReady.
    */
   public final void run() {
      ListUpdater updater = ListManager.getUpdater(manager);
      updater.update(new ArrayList(), null);
   }
}
