package calmelio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Helpers for converting objects to XML documents and reading and writing
 * these documents.
 */
public final class XmlFiles {
    private static final Logger2 log = ProviderRegistry.lookup("q.xml.utils");

    /**
     * Converts the given object into an XML document.
     *
     * @throws XmlWriteException if the conversion failed
     */
    public static QpHolder parseDocument(Persistable object, String encoding, ObjectNameCodec codec) throws XmlWriteException {
        final ObjectReferenceWriter referenceWriter = new ObjectReferenceWriter(codec);
        final ConfigWriter writer;
        (writer = new ConfigWriter(referenceWriter)).writeTyped(encoding, object, ModeFilter.localMode);
        final QpHolder document = writer.getRootElement();
        // Runs after writing so the check sees the references recorded for the whole object graph.
        referenceWriter.verifyNoReferenceOnly(object);
        return document;
    }

    /**
     * Writes the document to a temporary file first, which then replaces the
     * target file.
     */
    public static void saveDocument(QpHolder document, File file, final String encoding) throws IOException {
        // The temp file sits in the target's directory and its name starts with the target's name.
        // File.createTempFile rejects names shorter than three characters.
        File tempFile = File.createTempFile(file.getName(), "backup", file.getParentFile());
        {
            OutputStream ostream = new FileOutputStream(tempFile);
            // The stream is closed even if writing fails. The exception then propagates before the
            // target is touched.
            try {
                writeTo(document, new OutputStreamWriter(ostream, encoding), "\t", encoding);
            }
            finally {
                ostream.close();
            }
        }
        // The old file is deleted before the rename; renameTo may fail on some platforms when the
        // destination exists.
        file.delete();
        FileUtils.renameFile(tempFile, file);
    }

    private static void writeTo(QpHolder document, Writer writer, String indent, String encoding) throws IOException {
        XmlDocumentWriter xmlWriter = null;
        try {
            xmlWriter = new XmlDocumentWriter(writer, indent, true, encoding);
            xmlWriter.write(document);
        }
        finally {
            // xmlWriter is still null if its constructor threw. Close errors are swallowed so they
            // cannot replace an exception from write.
            if (xmlWriter != null) {
                try {
                    xmlWriter.close();
                }
                catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Loads the XML document from the specified file.
     *
     * @throws FileNotFoundException if the file could not be found
     * @throws DocumentFormatException if the file could not be parsed
     */
    public static QpHolder loadDocument(File file) throws FileNotFoundException, DocumentFormatException {
        Preconditions.requireNonNull(file);
        InputStream stream = new BufferedInputStream(new FileInputStream(file));
        try {
            return (new XmlHandler(stream, false)).parse();
        }
        finally {
            // A close failure is only logged; the parsed document or the parse exception still
            // wins.
            try {
                stream.close();
            }
            catch (IOException e) {
                log.error(new StringBuffer().append("Could not close file ").append(file.getAbsolutePath()).toString(), e);
            }
        }
    }

    /**
     * Converts the XML document back into an object.
     *
     * @throws CvsException4 if the document could not be converted
     */
    public static Persistable serialize(QpHolder document, ObjectNameCodec codec, XmlErrorReporter reporter) throws CvsException4 {
        final ObjectGraphLoader loader = new ObjectGraphLoader(codec);
        return new ObjectDeserializer(loader, reporter).getObject(document);
    }
}
