/*
 * Tells the user that free updates under the Professional license have expired for this version
 * and lists the remaining choices; unlike the dated notices it shows no date.
 */
package calmelio;

/**
 * Notice that the free updates have expired.
 */
final class ProUpdatesExpiredNotice extends Filter2 {
    ProUpdatesExpiredNotice(boolean forced) {
        super(true, null);
    }

    public final void apply(ResultHandler3 context) {
        String title = "Free updates expired";
        String message = "Your Professional license has expired for the current program version.";
        String details = "You may use an older program version, buy an update or continue with the Foundation version.";
        UiResources.runFileTask(title, message, details, context);
    }
}
