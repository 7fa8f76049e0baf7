/*
 * A wizard page that asks for the name of a new module. It builds a form with a wrapped
 * instruction label and the name field on rows separated by a fixed row of 10. reset pushes the
 * field text into a ThirdPartyImportPanel, and apply refuses an empty name.
 */
package calmelio;

import javax.swing.JComponent;

final class ModuleNamePanel
    extends PanelProvider2 {
    private final TextFieldEditor moduleNameField =
        new TextFieldEditor("Module Name");
    private final JComponent panel;

    public ModuleNamePanel() {
        super("Module Name");
        final FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addRow(10, null);
        builder.addRow();
        builder.add(
            WrappedLabels.createLabel(
                "Enter the name of the new module.",
                SystemFonts.systemFont()), 0, 0, 1, 3);
        builder.add(moduleNameField, 2, 0);

        panel = builder.getContainer();
    }

    public final JComponent getPanel() {
        return panel;
    }

    public final void setModuleName(final String name) {
        moduleNameField.setText(name);
    }

    /**
     * Copies the field's non-empty text into the wizard's comment, then refreshes. The dialog must
     * be a ThirdPartyImportPanel or the cast throws.
     */
    public final void reset(final BasePage dialog) {
        final ThirdPartyImportPanel page = (ThirdPartyImportPanel) dialog;
        page.setComment(moduleNameField.getNonEmptyText());
        page.refreshPage();
    }

    public final void apply(final BasePage dialog)
        throws calmelio.UserInputException {
        // getNonEmptyText gives null when nothing usable was entered. That null raises a
        // UserInputException tied to the field, which stops apply.
        if (moduleNameField.getNonEmptyText() == null) {
            throw new calmelio.UserInputException(
                moduleNameField, "Please enter a module name.");
        }
    }
}
