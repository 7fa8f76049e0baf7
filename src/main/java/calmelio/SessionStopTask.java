/*
 * Runnable that, when run, calls stop on the stored BlockingDialog.
 */
package calmelio;

final class SessionStopTask implements Runnable {
   SessionStopTask(BlockingDialog dialog_) {
      dialog = dialog_;
   }

   public final void run() {
      dialog.stop();
   }

   private BlockingDialog dialog;
}
