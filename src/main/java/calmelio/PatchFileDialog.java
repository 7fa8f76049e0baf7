/*
 * Wizard page that asks for the patch file. apply rejects a path that is not an existing regular
 * file. reset then hands the file to the PatchApplyPanel, which reads it.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * First page of Apply Patch: the patch file to read.
 */
final class PatchFileDialog extends PanelProvider2
{
    private final FileChooserPanel fileField;
    private final JComponent panel;

    PatchFileDialog(final ResultHandler3 context)
    {
        super("Select Patch File");
        // A file field whose browse button opens a chooser filtered to *.diff and *.patch,
        // starting from the current file.
        this.fileField = new FileChooserPanel(new TextFieldEditor("Patch File"), true, context) {
            protected File chooseFile(ResultHandler3 owner, File file)
            {
                return FileChooser.create(new WildcardPatternResolver("Patch Files (*.diff, *.patch)", "*.diff;*.patch"),
                    null, "Open Patch File").resolve(owner, file);
            }

            protected void applyPath(String path, String text)
            {
                // Only the chosen path is stored; the text argument is ignored.
                setPath(path);
            }
        };
        // A single row whose field sits in column 0, with the stretching column after the gap
        // taking extra width.
        final FormBuilder layout = new FormBuilder();
        layout.addColumn();
        layout.addLargeGapColumn();
        layout.addColumnStretchOnResize();
        layout.add(this.fileField, layout.addRow(), 0);
        this.panel = layout.getContainer();
    }

    public final JComponent getPanel()
    {
        return this.panel;
    }

    public final void apply(BasePage page) throws UserInputException
    {
        final File file = this.fileField.getFile();
        // A directory or a path that does not exist is rejected too, and the error is shown
        // against the page's panel.
        if (file == null || !file.isFile())
        {
            throw new UserInputException(this.panel, "Please choose an existing patch file.");
        }
    }

    /**
     * The wizard moves on once the patch has been read.
     */
    public final void reset(BasePage page)
    {
        ((PatchApplyPanel) page).loadPatchFile(this.fileField.getFile());
    }
}
