package calmelio;

/**
 * Moves a stored password between its password store entry and the password field and "store on
 * disk" check box of a login or profile panel.
 */
final class PasswordFieldBinder {
    /**
     * The text the panels put into the field in place of a stored password; a field that still
     * holds it leaves the stored password unchanged.
     */
    private static final String UNCHANGED = "         ";

    private PasswordFieldBinder() {
    }

    /**
     * Fills the field and the check box from the entry. A cancelled password store leaves the
     * field empty.
     */
    static void runAndReport(RepositoryOperations password, PasswordField field, CheckBoxField store,
                             ErrorDisplay errorDisplay, ResultHandler3 context) {
        store.setSelected(password.isRemote());
        try {
            field.setText(password.execute(errorDisplay, context));
        } catch (PasswordStoreCancelledException e) {
            field.setText(null);
        }
    }

    /**
     * Stores the field's password, on disk when the check box is selected.
     */
    static void runAction(RepositoryOperations password, PasswordField field, CheckBoxField store,
                          ErrorDisplay errorDisplay, ResultHandler3 context) throws UserInputException {
        String text = field.getText();
        try {
            if (UNCHANGED.equals(text)) {
                text = password.execute(errorDisplay, context);
            }
            password.sendCommand(text, store.isSelected(), errorDisplay, context);
        } catch (PasswordStoreCancelledException e) {
            throw new UserInputException(field, "The password store could not be opened.");
        }
    }
}
