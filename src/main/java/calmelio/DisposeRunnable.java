/*
 * When run, hides and then disposes the BlockingDialog it was given.
 */
package calmelio;

final class DisposeRunnable implements Runnable {
   private BlockingDialog window;

   DisposeRunnable(BlockingDialog dialog) {
      this.window = dialog;
   }

   public final void run() {
      this.window.setVisible(false);
      this.window.dispose();
   }
}
