/*
 * Builds the password part of a connection form: a password field, a checkbox for storing the
 * password on disk and, when built for a failed authentication, a row showing the failure message.
 * The second create method fills the field through PasswordFieldBinder using the location's
 * scrambler, and setProfile does the same for a profile, which must be a PServerMethod. The panel
 * listens to its own checkbox, and every event it handles makes the password field editable.
 */
package calmelio;

import javax.swing.JComponent;

public final class PasswordPanel implements PanelContract, FieldChangeListener {
    private final ResultHandler3 context;
    private final ErrorDisplay preferences;
    private final PasswordField passwordField;
    private final CheckBoxField storeCheckBox;
    private final ReadOnlyTextRow reasonLabel;

    public static PanelContract create(ResultHandler3 context) {
        return new PasswordPanel(null, context);
    }

    /**
     * The error's message appears in the reason row, and the field is made editable before the
     * binder runs.
     */
    public static PanelContract create(PServerMethod location, AuthenticationFailedException error, ResultHandler3 context) {
        final PasswordPanel panel = new PasswordPanel(error, context);
        panel.passwordField.setEditable(true);
        PasswordFieldBinder.runAndReport(location.getScrambler(), panel.passwordField, panel.storeCheckBox, panel.preferences, panel.context);
        return panel;
    }

    private PasswordPanel(AuthenticationFailedException error, ResultHandler3 context) {
        this.context = Preconditions.requireNonNull(context);
        this.preferences = new ErrorDisplay(context);
        this.passwordField = new PasswordField("Password");
        this.storeCheckBox = new CheckBoxField("Store password on disk");
        this.storeCheckBox.addListener(this);
        // The reason row exists only when an error is given, so createPanel checks it for null.
        if (error != null) {
            this.reasonLabel = ReadOnlyTextRow.createNarrow("Reason");
            this.reasonLabel.setText(error.getMessage());
        } else {
            this.reasonLabel = null;
        }
    }

    /**
     * Column 0 uses the given layout group, a large gap follows as column 1, and column 2
     * stretches on resize; the checkbox goes in column 2 while the password field and the reason
     * row start at column 0.
     */
    public final JComponent createPanel(LayoutGroup panel, MnemonicAssigner helper) {
        // Both controls register with the mnemonic helper before the form is built.
        this.passwordField.addToBuilder(helper);
        this.storeCheckBox.addTo(helper);

        FormBuilder b = new FormBuilder();
        b.addColumn(0, panel);
        b.addLargeGapColumn();
        b.addColumnStretchOnResize();
        b.add(this.passwordField, b.addRow(), 0);
        b.addSmallGapRow();
        b.add(this.storeCheckBox.getHelpComponent(), b.addRow(), 2);
        if (this.reasonLabel != null) {
            b.addSmallGapRow();
            b.add(this.reasonLabel, b.addRow(), 0);
        }

        return b.getContainer();
    }

    public final void load() {
        // Writes a fixed run of blanks into the field; no stored password is read here.
        this.passwordField.setText("         ");
    }

    public final void store() {
        this.passwordField.setEditable(true);
    }

    public final void handle(VisibleComponent observable) {
        this.passwordField.setEditable(true);
    }

    public final void setEditable(boolean editable) {
        // Shows or hides both controls; the field's editable state is not changed here.
        this.passwordField.setVisible(editable);
        this.storeCheckBox.setVisible(editable);
    }

    public final void setProfile(ConnectionSpec profile) throws UserInputException {
        // Any profile of another type fails the cast.
        PServerMethod location = (PServerMethod) profile;
        PasswordFieldBinder.runAction(location.getScrambler(), this.passwordField, this.storeCheckBox, this.preferences, this.context);
    }
}
