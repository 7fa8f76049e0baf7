/*
 * Shows a read-only summary of the create-module wizard's choices, with an instruction text above
 * four labelled rows for the local directory, repository profile, module and project name. The
 * constructor lays the page out once. The wizard then fills the rows through the setters in any
 * order, and getPanel returns the same component on every call.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * Last page of the create-module wizard: the choices made, before the module is created.
 */
final class CreateModuleConfirmationPanel extends PanelProvider2 {
    private final ReadOnlyTextRow localDirField = ReadOnlyTextRow.createNarrow("Local Directory");
    private final ReadOnlyTextRow profileField = ReadOnlyTextRow.createNarrow(ProfileTitle.getTitle());
    private final ReadOnlyTextRow moduleField = ReadOnlyTextRow.createNarrow("Module");
    private final ReadOnlyTextRow projectField = ReadOnlyTextRow.createNarrow("Project Name");
    private final JComponent panel;

    CreateModuleConfirmationPanel() {
        super("Confirmation");
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addLargeGapColumn();
        builder.addColumnStretchOnResize();
        // The instruction quotes the label of the wizard's finish button, so the text names the
        // button the user actually sees, and it wraps at a width of 400.
        builder.add(WrappedLabels.createWrappedText("Review the choices you have made. To create the module, click "
                + DialogText.getFinishLabel() + ".", SystemFonts.systemFont(), 400), builder.addRow(), 0, 1, 3);
        // A fixed gap of 10 separates the instruction from the rows below.
        builder.addRow(10, null);
        builder.add(localDirField, builder.addRow(), 0);
        builder.addSmallGapRow();
        builder.add(profileField, builder.addRow(), 0);
        builder.addSmallGapRow();
        builder.add(moduleField, builder.addRow(), 0);
        builder.addSmallGapRow();
        builder.add(projectField, builder.addRow(), 0);
        panel = builder.getContainer();
    }

    public final JComponent getPanel() {
        return panel;
    }

    public final void setLocalDirectory(File directory) {
        // Shown as an absolute path, so a relative File still appears in full.
        localDirField.setText(directory.getAbsolutePath());
    }

    public final void setRepositoryProfile(ConnectionSpec profile) {
        // The row shows the profile's label.
        profileField.setText(profile.getLabel());
    }

    public final void setModuleName(String name) {
        moduleField.setText(name);
    }

    public final void setProjectName(String name) {
        projectField.setText(name);
    }
}
