/*
 * Runnable that, when run, makes the stored BlockingDialog visible.
 */
package calmelio;

final class SessionShowTask implements Runnable {
   SessionShowTask(BlockingDialog dialog_) {
      dialog = dialog_;
   }

   public final void run() {
      dialog.setVisible(true);
   }

   private BlockingDialog dialog;
}
