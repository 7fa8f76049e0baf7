/*
 * Runnable that, when run, asks FileSelectionPanel to reload the directory of the panel it was
 * created with.
 */
package calmelio;

final class BrowserRefreshTask implements Runnable {
   private FileSelectionPanel list;

   BrowserRefreshTask(FileSelectionPanel list) {
      this.list = list;
   }

   public final void run() {
      // Execute the actual reload.
      FileSelectionPanel.reloadDirectory(list);
   }
}
