/*
 * Collects an output file and an optional XSLT style sheet for an export, and checks both before
 * the work runs. The constructor builds the two file fields and a two-choice flag. The flag's
 * value decides whether the XSLT field is visible, and doWork and getXsltFile test that visibility
 * to decide whether a style sheet is required or returned. createContent lays the three controls
 * out in a form, using the fields the constructor built.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

public final class ExportPanel extends ErrorReportingTask {
    private final FileChooserField outputFile;
    private final FileAcceptor outputChooser;
    private final FileChooserField xsltFile;
    private final FileAcceptor xsltChooser;
    private final FlagSetting directExport;

    public ExportPanel(String title, ResultHandler3 resultHandler) {
        super(new ErrorDisplay(resultHandler));
        // The output acceptor is kept in a field so doWork can run the same check again on the
        // chosen file.
        outputChooser = FileParentChecker.create("Choose Output File", resultHandler);
        outputFile =
            new FileChooserField(
                "Output File",
                FileChooser.create(null, outputChooser, null, "Chooser Output File"),
                resultHandler);
        outputFile.setColumns2(30);
        // Restricts the XSLT chooser to files matching *.xsl.
        FileFilterSet filter = new FileFilterSet("XSLT-files", "*.xsl");
        xsltChooser =
            new FileReadableValidator("Chooser XSLT-File", resultHandler);
        xsltFile =
            new FileChooserField(
                "XSLT-File",
                FileChooser.create(filter, xsltChooser, "Choose XSLT-File"),
                resultHandler);
        directExport =
            FlagSetting.createWithList(
                null,
                "Directly export as XML file",
                "Transform with style sheet (XSLT)",
                false);
        directExport.addListener(new XsltFieldUpdater(this));
        // Sets the XSLT field's starting visibility from the flag's default before the panel is
        // shown.
        updateXsltEnabled();
        setName(title);
    }

    protected void doWork() throws UserInputException {
        File outputFileValue = outputFile.getFile();
        if (outputFileValue == null) {
            throw new UserInputException(
                outputFile,
                "You need to choose the output file.");
        }
        // A file the acceptor rejects raises an exception that carries no component and no
        // message.
        if (!outputChooser.acceptsFile(outputFileValue)) {
            throw new UserInputException((JComponent) null, (String) null);
        }
        // The style sheet is checked only while its field is visible, so a hidden field never
        // blocks the export.
        if (xsltFile.isVisible()) {
            File xsltFileValue = xsltFile.getFile();
            if (xsltFileValue == null) {
                throw new UserInputException(
                    xsltFile,
                    "If you selected to use a transformation, you also need to specify the style sheet file.");
            }
            if (!xsltChooser.acceptsFile(xsltFileValue)) {
                throw new UserInputException((JComponent) null, (String) null);
            }
        }
    }

    protected JComponent createContent() {
        // All three controls are registered, in form order, before assignMnemonics runs.
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        outputFile.addToBuilder(mnemonicAssigner);
        directExport.addToBuilder(mnemonicAssigner);
        xsltFile.addToBuilder(mnemonicAssigner);
        mnemonicAssigner.assignMnemonics();

        FormBuilder result = new FormBuilder();
        // Column 0 is 20 wide. The output field and the flag span from it, while the XSLT field
        // starts in column 1, so it sits indented below the flag. Columns 2 and 3 are a border
        // column and a column that stretches on resize.
        result.addColumn(20, null);
        result.addColumn(0, null);
        result.addBorderColumn();
        result.addColumnStretchOnResize(0, null);
        // Five rows: controls go in rows 0, 2 and 4, with small gaps in rows 1 and 3.
        result.addRow(0, null);
        result.addSmallGapRow();
        result.addRow(0, null);
        result.addSmallGapRow();
        result.addRow(0, null);
        result.add(
            FormBuilder.buildPanelWithLabel(outputFile),
            0,
            0,
            1,
            4);
        result.add(directExport.getComponent(), 2, 0, 1, 4);
        result.add(xsltFile, 4, 1);
        return result.getContainer();
    }

    public File getOutputFile() {
        return outputFile.getFile();
    }

    public File getXsltFile() {
        // Returns null while the field is hidden, even if a file was chosen earlier, so callers
        // see no style sheet whenever the flag is false.
        if (xsltFile.isVisible()) {
            return xsltFile.getFile();
        } else {
            return null;
        }
    }

    private void updateXsltEnabled() {
        xsltFile.setVisible(directExport.getFlag());
    }

    /**
     * Static entry point that lets code outside the instance reapply the flag-driven visibility.
     */
    static void refresh(ExportPanel panel) {
        panel.updateXsltEnabled();
    }
}
