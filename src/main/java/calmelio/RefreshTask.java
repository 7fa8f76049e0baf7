/*
 * Runnable that switches the status bar between its refreshing and idle displays. A positive
 * interval starts the refresh timer and shows "Refreshing...". Zero or a negative interval stops
 * the timer, restores the model label with an empty icon, and shows a time-stamped text.
 */
package calmelio;

import java.util.Date;

final class RefreshTask implements Runnable {

   private StatusBar owner;
   private int interval;
   private Labeled model;
   private String label;


   RefreshTask(final StatusBar owner, final int interval, final Labeled model,
               final String label) {
      this.owner = owner;
      this.interval = interval;
      this.model = model;
      this.label = label;
   }


   public final void run() {
      if (interval > 0) {
         StatusBar.getRefreshTimer(owner).start();
         StatusBar.getProgressLabel(owner).setPendingText("Refreshing...");
         StatusBar.getProgressLabel(owner).setTextAsync(null);
      } else {
         StatusBar.getRefreshTimer(owner).stop();
         // A null model leaves the pending text null.
         StatusBar.getProgressLabel(owner).setPendingText(model != null ? model.getLabel() : null);
         StatusBar.getProgressLabel(owner).setPendingIcon(BusySpinner.getEmptyIcon());
         // A non-null label is suffixed with the current time in the owner's date format; a null
         // label sets null text.
         StatusBar.getProgressLabel(owner).setTextAsync(
                 (label != null ? (label + " (" + StatusBar.getDateFormat(owner).format(new Date()) + ")") : null));
      }
   }

}
