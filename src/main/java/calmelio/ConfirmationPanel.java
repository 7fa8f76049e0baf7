/*
 * Read-only summary page of a wizard titled Confirmation. It shows the chosen profile label,
 * module, local directory, alternative path and project name under a wrapped instruction text. The
 * setters copy values into the fields, so callers fill them before the page is shown.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class ConfirmationPanel extends PanelProvider2 {
    private final ReadOnlyTextRow headerField = ReadOnlyTextRow.createNarrow(
            ProfileTitle.getTitle());

    private final ReadOnlyTextRow moduleField = ReadOnlyTextRow.createNarrow(
            "Module");

    private final ReadOnlyTextRow localDirField = ReadOnlyTextRow.createNarrow(
            "Local Directory");

    private final ReadOnlyTextRow altPathField = ReadOnlyTextRow.createNarrow(
            "Alternative Path");

    private final ReadOnlyTextRow projectField = ReadOnlyTextRow.createNarrow(
            "Project Name");

    private final JComponent panel;

    public ConfirmationPanel() {
        super("Confirmation");
        // Three columns: labels and fields in column 0, a large gap, then a column that takes all
        // extra width.
        final FormBuilder builder;
        (builder = new FormBuilder()).addColumn();
        builder.addLargeGapColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        // Rows alternate content and gaps, a 10-pixel gap after the text and small gaps after
        // that, so content sits on even rows 0 to 10.
        builder.addRow(10, null);
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        // The text takes row 0 and spans all three columns, wrapping at a width of 400.
        builder.add(
                WrappedLabels.createWrappedText(
                        "Review the choices you have made. To modify any of your choices, click "
                                + DialogText.getBackText()
                                + ". To check out the module(s), click "
                                + DialogText.getFinishLabel() + ".",
                        SystemFonts.systemFont(), 400
                ), 0, 0, 1, 3
        );
        // Each field sits on its own even row in column 0, matching the row layout above.
        builder.add(this.headerField, 2, 0);
        builder.add(this.moduleField, 4, 0);
        builder.add(this.localDirField, 6, 0);
        builder.add(this.altPathField, 8, 0);
        builder.add(this.projectField, 10, 0);
        this.panel = builder.getContainer();
    }

    public final JComponent getPanel() {
        return this.panel;
    }

    public final void setSourceLabel(ConnectionSpec op) {
        this.headerField.setText(op.getLabel());
    }

    public final void setModule(String str) {
        this.moduleField.setText(str);
    }

    /**
     * Shows the directory as an absolute path and the alternative path exactly as given.
     */
    public final void setLocalPath(File file, String str) {
        this.localDirField.setText(file.getAbsolutePath());
        this.altPathField.setText(str);
    }

    public final void setProjectName(String str) {
        this.projectField.setText(str);
    }
}
