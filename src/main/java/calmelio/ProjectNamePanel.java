/*
 * A wizard page holding a single text field for the project name, laid out by a one-row form in
 * the constructor. apply only validates: an empty field raises a UserInputException tied to the
 * field and nothing is stored. reset copies the field's current text into the wizard's description
 * before the superclass reset runs.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Page of the create-module wizard naming the project the new module is opened as.
 */
final class ProjectNamePanel extends PanelProvider2 {
    private final TextFieldEditor nameField = new TextFieldEditor("Project Name");
    private final CreateModuleWizard wizard;
    private final JComponent panel;

    ProjectNamePanel(CreateModuleWizard wizard) {
        super("Project Name");
        this.wizard = wizard;
        nameField.setColumns2(20);
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        // The row position is the value addRow returns, not a fixed index.
        builder.add(nameField, builder.addRow(), 0);
        panel = builder.getContainer();
    }

    public final JComponent getPanel() {
        return panel;
    }

    public final void setDefaultName(String name) {
        nameField.setText(name);
    }

    public final void clearName() {
        nameField.setText(null);
    }

    public final void apply(BasePage page) throws UserInputException {
        // A null from getNonEmptyText means the field holds no usable name.
        if (nameField.getNonEmptyText() == null) {
            throw new UserInputException(nameField, "Please enter the project name.");
        }
    }

    public final void reset(BasePage page) {
        // With an empty field the wizard description is set to null.
        wizard.setDescription(nameField.getNonEmptyText());
        super.reset(page);
    }
}
