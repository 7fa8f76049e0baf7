package calmelio;

/**
 * Owns the updater of a list. Update tasks go through it on the event thread; those that check
 * isReady are dropped while the manager is not ready.
 */
final class ListManager {
   private final ListUpdater updater;
   private boolean ready;

   ListManager(ListUpdater updater) {
      this.updater = Preconditions.requireNonNull(updater);
   }

   final void setReady(boolean ready) {
      this.ready = ready;
   }

   static ListUpdater getUpdater(ListManager manager) {
      return manager.updater;
   }

   static boolean isReady(ListManager manager) {
      return manager.ready;
   }
}
