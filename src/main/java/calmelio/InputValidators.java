/*
 * Checks form input and reports a problem by throwing a UserInputException bound to the offending
 * component.
 */
package calmelio;

public final class InputValidators {

    public static void checkDateNotEmpty(TextFieldEditor component) throws UserInputException {
        String dateText = component.getNonEmptyText();
        if (dateText == null) {
            throw new UserInputException(component, "Date must not be empty!");
        }
    }

    public static void checkRevision(TextFieldEditor component) throws UserInputException {
        String text = component.getNonEmptyText();
        try {
            // Missing text and a result with fewer than two parts both count as too short; a
            // NumberFormatException while parsing is reported as an invalid revision.
            int[] intVersionNumber = VersionUtil.parseVersion(text);
            if ((intVersionNumber == null) || (intVersionNumber.length < 2)) {
                throw new UserInputException(component, "Revision must consist at least of two sub-revisions!");
            }
        } catch (NumberFormatException ex) {
            throw new UserInputException(component, "Invalid revision entered!");
        }
    }

    public static void checkTag(String tag, LabeledComponentBase ui) throws UserInputException {
        if (tag == null) {
            throw new UserInputException(ui, "Please enter a tag.");
        }
        // A tag such as "2x" is rejected here, before the character check.
        if (!Character.isLetter(tag.charAt(0))) {
            throw new UserInputException(ui, "The tag must start with a letter.");
        }
        // The rejected characters are space, dollar, comma, period, colon, semicolon and at sign;
        // "v1.0" fails on the period, while "release-2" passes.
        String invalidTagList = " $,.:;@";
        for (int i = 0; i < invalidTagList.length(); i++) {
            if (StringUtils.containsChar(tag, invalidTagList.charAt(i))) {
                throw new UserInputException(ui, "The tag must not contain any of these characters: '" + invalidTagList + "'.");
            }
        }
    }

}
