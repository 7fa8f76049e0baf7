/*
 * Wizard page that asks for a local directory to import, with a wrapped instruction label above a
 * directory chooser. apply accepts only an existing directory and otherwise throws a
 * UserInputException tied to the chooser. reset hands the chosen file to the owning
 * ThirdPartyImportPanel and refreshes that page.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class ImportDirectoryPage extends PanelProvider2
{
    private final DirectoryChooserField directoryField;
    private final JComponent panel;

    public ImportDirectoryPage(ResultHandler3 context)
    {
        super("Directory To Import");

        directoryField = DirectoryChooserField.fromPath("Local Directory", context);

        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        // A fixed-height row of 10 separates the label in row 0 from the chooser in row 2.
        builder.addRow(10, null);
        builder.addRow();

        // The label spans all three columns of row 0.
        builder.add(
                WrappedLabels.createWrappedText("Enter or choose the directory, that's files and subdirectories you want to import.", SystemFonts.systemFont(), 400),
                0,
                0,
                1,
                3
        );

        builder.add(directoryField, 2, 0);

        panel = builder.getContainer();
    }

    public final JComponent getPanel()
    {
        return panel;
    }

    public final void reset(BasePage h)
    {
        // Only works when the owning page is a ThirdPartyImportPanel; any other type throws
        // ClassCastException.
        ThirdPartyImportPanel pc = (ThirdPartyImportPanel)h;
        pc.setImportDirectory(directoryField.getFile());
        pc.refreshPage();
    }

    public final void apply(BasePage h) throws UserInputException
    {
        File file;
        // A null file, a missing path or a plain file all fall through to the exception below.
        if ((file = directoryField.getFile()) != null && file.exists() && file.isDirectory())
            return; // everything ok

        throw new UserInputException(directoryField, "Please select a valid and existing directory.");
    }
}
