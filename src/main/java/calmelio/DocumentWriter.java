/*
 * Writes a managed document as tokens through TokenWriter. A fresh output stream comes from the
 * provider on each call, wrapped in a writer from the factory and then in a buffer. The three
 * collaborators are fixed and non-null from construction on.
 */
package calmelio;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public class DocumentWriter {
    private final FileOutputProvider source;
    private final WriterFactory writerFactory;
    private final TextWritable formatOptions;

    public DocumentWriter(
        FileOutputProvider openConnection,
        WriterFactory characterEncoding,
        TextWritable formattingOptions
    ) {
        // All three collaborators are required, so write can use them without null checks.
        Preconditions.requireNonNull(openConnection);
        Preconditions.requireNonNull(characterEncoding);
        Preconditions.requireNonNull(formattingOptions);

        this.source = openConnection;
        this.writerFactory = characterEncoding;
        this.formatOptions = formattingOptions;
    }

    public void write(ManagedDocument document) throws IOException {
        OutputStream outputStream = this.source.openOutputStream();
        Writer writer = new BufferedWriter(this.writerFactory.createWriter(outputStream));
        try {
            TokenWriter.writeTokens(document, writer, this.formatOptions);
        }
        finally {
            // Closing the buffered writer flushes pending text and closes the wrapped writer, also
            // when token writing throws.
            writer.close();
        }
    }
}
