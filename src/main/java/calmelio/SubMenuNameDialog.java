/*
 * Dialog that asks for a sub menu name in one text field. promptForName shows it and returns the
 * entered text when the dialog's task succeeds, otherwise null. Each change of the field re-checks
 * whether the primary button may be enabled.
 */
package calmelio;

import javax.swing.JComponent;

final class SubMenuNameDialog extends ButtonPanel implements FieldChangeListener {
    private final TextFieldEditor nameField;

    private SubMenuNameDialog() {
        nameField = new TextFieldEditor("Sub Menu Name");
        nameField.setColumns2(20);
        nameField.getHelpComponent();
        nameField.addListener(this);

        setName("Add Menu");
        // Sets the starting button state before the dialog is shown.
        updateEnabled();
    }

    public static String promptForName(ResultHandler3 parent) {
        SubMenuNameDialog dialog = new SubMenuNameDialog();
        if (UiResources.isTaskSucceeded(dialog, parent)) {
            return dialog.nameField.getText();
        }
        return null;
    }

    protected final JComponent createContent() {
        return FormBuilder.buildPanel(nameField);
    }

    public final void handle(VisibleComponent observable) {
        updateEnabled();
    }

    protected final void onCancel() {
        if (nameField.getText() != null) {
            super.onCancel();
        }
    }

    private void updateEnabled() {
        // The button is enabled exactly while the field reports non-null text.
        createPrimaryButton().setEnabled(nameField.getText() != null);
    }
}
