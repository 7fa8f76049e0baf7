/*
 * Delay timer that copies the owner status bar's current label into the progress label component's
 * tooltip when it fires.
 */
package calmelio;

final class TooltipUpdater extends DelayTimer {

   private StatusBar owner;

   TooltipUpdater(final StatusBar owner, final int delay, final boolean isRepeat) {
      super(50, false);

      this.owner = owner;
   }


   protected final void run() {
      StatusBar.getProgressLabel(owner).getComponent().setToolTipText(StatusBar.getCurrentLabel(owner));
   }
}
