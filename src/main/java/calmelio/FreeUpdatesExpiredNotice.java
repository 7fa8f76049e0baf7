/*
 * Tells the user that free updates under the Professional license have run out for this program
 * version, and until which date the new version can still be evaluated.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;

/**
 * A Professional expiry notification.
 */
final class FreeUpdatesExpiredNotice extends Filter2 {
    FreeUpdatesExpiredNotice(boolean forced, Date date) {
        super(false, null);
        d = date;
    }

    public final void apply(ResultHandler3 context) {
        final Date date = d;

        String title = "Free updates expired";
        String message = "Your Professional license has expired for the current program version.";
        // The date uses the default date style of the default locale.
        String details = "Until " + DateFormat.getDateInstance().format(date)
                         + " you will be able to evaluate the new version.";
        UiResources.runFileTask(title, message, details, context);
    }

    private Date d;
}
