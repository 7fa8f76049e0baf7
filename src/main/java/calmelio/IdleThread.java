/*
 * Sleeps in 100-second steps forever and ends only when interrupted.
 */
package calmelio;

final class IdleThread extends Thread {
   IdleThread(BlockingDialog dialog) {}

   public final void run() {
      try {
         while(true) {
            Thread.sleep(100000L);
         }
      } catch (InterruptedException e) {
         return;
      }
   }
}
