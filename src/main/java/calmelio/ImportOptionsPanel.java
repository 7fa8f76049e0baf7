/*
 * Builds the vendor import options page and passes its values on: the constructor gives the fields
 * mnemonics and lays them out, apply checks both tags and throws UserInputException, and applyTo
 * copies every field into a CvsImporter. Only the tags are checked; the vendor branch and message
 * go through as typed.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Page of the vendor import: the vendor branch and tag, the release tag, the log message and
 * whether the files' dates become the revision dates.
 */
final class ImportOptionsPanel extends PanelProvider2
{
    private final TextFieldEditor vendorBranchField = new TextFieldEditor("Vendor Branch");
    private final TextFieldEditor vendorTagField = new TextFieldEditor("Vendor Tag");
    private final TextFieldEditor releaseTagField = new TextFieldEditor("Release Tag");
    private final TextFieldEditor messageField = new TextFieldEditor("Message");
    private final CheckBoxField useFileDates = new CheckBoxField("Use the file modification dates as revision dates");
    private final JComponent panel;

    ImportOptionsPanel()
    {
        super("Import Options");
        // Every field joins the assigner before assignMnemonics runs, so the letters are chosen
        // across the whole page at once.
        MnemonicAssigner assigner = MnemonicAssigner.create();
        vendorBranchField.addToBuilder(assigner);
        vendorTagField.addToBuilder(assigner);
        releaseTagField.addToBuilder(assigner);
        messageField.addToBuilder(assigner);
        useFileDates.addTo(assigner);
        assigner.assignMnemonics();

        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.add(WrappedLabels.createWrappedText("The vendor tag names the vendor branch; the release tag names this release of the sources. The vendor branch may stay empty (1.1.1).",
            SystemFonts.systemFont(), 400), builder.addRow(), 0, 1, 3);
        builder.addRow(10, null);
        // Fields appear in a different order than they are declared: vendor tag, release tag,
        // vendor branch, message, then the date check box, each separated by a small gap row.
        builder.add(vendorTagField, builder.addRow(), 0);
        builder.addSmallGapRow();
        builder.add(releaseTagField, builder.addRow(), 0);
        builder.addSmallGapRow();
        builder.add(vendorBranchField, builder.addRow(), 0);
        builder.addSmallGapRow();
        builder.add(messageField, builder.addRow(), 0);
        builder.addSmallGapRow();
        builder.add(useFileDates.getHelpComponent(), builder.addRow(), 0, 1, 3);
        panel = builder.getContainer();
    }

    public final JComponent getPanel()
    {
        return panel;
    }

    public final void apply(BasePage page) throws UserInputException
    {
        // Both tags pass through getNonEmptyText before checkTag, and the field goes along with
        // its text.
        InputValidators.checkTag(vendorTagField.getNonEmptyText(), vendorTagField);
        InputValidators.checkTag(releaseTagField.getNonEmptyText(), releaseTagField);
    }

    public final void applyTo(CvsImporter importer)
    {
        importer.setVendorBranch(vendorBranchField.getText());
        importer.setVendorTag(vendorTagField.getText());
        importer.setReleaseTag(releaseTagField.getText());
        importer.setMessage(messageField.getText());
        importer.setUseFileDates(useFileDates.isSelected());
    }
}
