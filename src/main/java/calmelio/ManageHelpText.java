/*
 * Supplies the help sentence that points to the Manage command, and that command's label with an
 * ellipsis appended.
 */
package calmelio;

public final class ManageHelpText {

    public static String buildHelpText() {
        StringBuffer story = new StringBuffer();
        story.append("If there is currently no profile for the target repository defined, you can click ");
        story.append("Manage");
        story.append(" to create one.");
        return story.toString();
    }

    public static String getManageLabel() {
        return DialogText.appendEllipsis("Manage");
    }

}
