package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * Last page of the create-project dialog: names the project set up for the chosen directory.
 */
final class NewProjectNamePanel extends PanelProvider2 {
    private final TextFieldEditor nameField = new TextFieldEditor("Name");
    private final JComponent panel;
    private RepositoryRoot project;

    public NewProjectNamePanel() {
        super("Project Name");
        nameField.setColumns2(20);
        final FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.add(nameField, 0, 0);
        panel = builder.getContainer();
    }

    public final JComponent getPanel() {
        return panel;
    }

    /**
     * Takes the project to name; the field starts with the project's name.
     */
    public final void initialize(File directory, RepositoryRoot project) {
        this.project = project;
        nameField.setText(project.getName());
    }

    public final void apply(BasePage page) throws UserInputException {
        final String name = nameField.getNonEmptyText();
        if (name == null) {
            throw new UserInputException(nameField, "Please enter the project name.");
        }
        project.setName(name);
    }
}
