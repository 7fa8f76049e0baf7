/*
 * Fixed English texts for the repository profile form; the CVS location label, title and hint
 * share one text, and the manage button text gets an ellipsis through DialogText.
 */
package calmelio;

public final class ProfileStrings {

    public static String getProfileNameLabel() {
        return "Profile Name";
    }

    public static String getCvsLocationLabel() {
        return "CVS-Location";
    }

    public static String getCvsLocationTitle() {
        return "CVS-Location";
    }

    public static String getCvsLocationHint() {
        return "CVS-Location";
    }

    public static String getManageButtonText() {
        return DialogText.appendEllipsis("Manage");
    }

    public static String getManageHelpText() {
        return new StringBuffer()
            .append("To create, edit or delete repository profiles, click ")
            .append("Manage").append(".")
            .toString();
    }
}
