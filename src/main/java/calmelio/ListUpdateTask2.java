package calmelio;

import java.util.List;

final class ListUpdateTask2 implements Runnable {
   private List items;
   private ListManager manager;

   ListUpdateTask2(ListManager manager, List items) {
      this.manager = manager;
      this.items = items;
   }

   /**
    * The update is dropped, not retried, when the manager is not ready at run time.
    */
   public final void run() {
      if (ListManager.isReady(this.manager)) {
         ListUpdater updater = ListManager.getUpdater(this.manager);
         updater.update(this.items, null);
      }
   }
}
