/*
 * Exports the rows selected in a table as XML, optionally passing the XML through a user-chosen
 * XSLT stylesheet into the output file. performOn asks the export dialog for a target and writes
 * the selection with TransactionXmlWriter, using the configured date format. When a stylesheet is
 * given, the XML goes to a temp file first and is then transformed into the output. Any I/O or
 * transform failure is logged and shown in a dialog naming the output file. The action is
 * available only while the table has a selection.
 */
package calmelio;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

final class ExportXmlAction extends ModelBoundAction {
    private static final Logger2 EXPORT_ACTION =
            ProviderRegistry.lookup("sm.action.exportAsXml");

    private final ResultHandler3 context;
    private final Preferences exportOptions;
    private ExportPanel fileChooser;

    public ExportXmlAction(InsertEvent table, Preferences config,
                           ResultHandler3 context) {
        super(table);
        this.exportOptions = Preconditions.requireNonNull(config);
        this.context = Preconditions.requireNonNull(context);
        table.addListener(this);
    }

    private void showWriteError(File outputFile, Exception ex) {
        String detail = new StringBuffer().append("An error occurred writing file \"").append(outputFile.getName()).append("\".").toString();
        String caption = "Export as XML-File";
        UiResources.runRemoteTask(caption, detail, new StringBuffer().append("Details: ").append(ex.getMessage()).toString(), context);
    }

    private void writeXml(File xmlFile, List txnList) throws IOException {
        OutputStream outputStream = new BufferedOutputStream(
                new FileOutputStream(xmlFile));

        try {
            DateFormat dateFormat = exportOptions.getSettingsStore().getDateFormat();
            TransactionXmlWriter writer = new TransactionXmlWriter(
                    dateFormat);
            writer.write(txnList, outputStream);
        } finally {
            // Closed in finally so the file is released even when writing fails.
            outputStream.close();
        }
    }

    protected final void performOn(Observable object) {
        InsertEvent table = (InsertEvent) object;

        // Created on first use and reused by later exports.
        if (fileChooser == null) {
            fileChooser = new ExportPanel("Export as XML-File", context);
        }

        // A cancelled or failed dialog ends the action with nothing written.
        if (!UiResources.isTaskSucceeded(fileChooser, context)) {
            return;
        }

        File outputFile = fileChooser.getOutputFile();
        File xsltFile = fileChooser.getXsltFile();
        List txnList = TableSelections.getSelectedObjects(table.getTable());

        try {
            if (xsltFile != null) {
                File tempFile = File.createTempFile("export", ".xml",
                        AppDirectories.getTempDirectory());

                try {
                    writeXml(tempFile, txnList);

                    TransformerFactory tFactory = TransformerFactory
                            .newInstance();
                    StreamSource xsltSource = new StreamSource(xsltFile);
                    Transformer t = tFactory.newTransformer(xsltSource);
                    StreamSource xmlSource = new StreamSource(tempFile);
                    StreamResult result = new StreamResult(outputFile);
                    t.transform(xmlSource, result);
                } catch (TransformerException e) {
                    EXPORT_ACTION.error(e);
                    showWriteError(outputFile, e);
                } finally {
                    // The intermediate file is deleted whether the transform succeeds or fails.
                    // This happens before the outer catch sees any IOException.
                    tempFile.delete();
                }

            } else {
                writeXml(outputFile, txnList);
            }
        } catch (IOException e1) {
            EXPORT_ACTION.error(e1);
            showWriteError(outputFile, e1);
        }
    }

    protected final boolean isAvailable(Observable object) {
        InsertEvent table = (InsertEvent) object;
        return table.hasSelection();
    }
}
