/*
 * Shows a reminder that the Professional demo license will expire, with the expiry date given to
 * the constructor written out in the long date style of the default locale.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;

/**
 * Reminds that the Professional demo license will expire.
 */
final class DemoExpiryReminder extends Filter2 {
    DemoExpiryReminder(boolean forced, Date expiryDate) {
        super(false, null);
        date = expiryDate;
    }

    public final void apply(ResultHandler3 context) {
        final Date d = date;

        String title = "Professional Demo Reminder";
        String message = "Thank you for evaluating the features of CalmeLio Professional.";
        // The date is formatted each time apply runs, so it follows the default locale current at
        // that moment.
        final String details = MessageFormatter.format("Your Professional demo license will expire on {0}.",
                                                       DateFormat.getDateInstance(DateFormat.LONG).format(d));
        UiResources.runFileTask(title, message, details, context);
    }

    private Date date;
}
