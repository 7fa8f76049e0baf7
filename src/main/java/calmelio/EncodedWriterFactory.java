package calmelio;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.UnsupportedEncodingException;

/**
 * Implementation of {@link WriterFactory} that creates character writers for the encoding of an
 * {@link EncodingSettings} object; a null or unsupported encoding falls back to the platform
 * default charset.
 */
final class EncodedWriterFactory implements WriterFactory {

    private final EncodingSettings settings;

    EncodedWriterFactory(EncodingSettings settings) {
        this.settings = settings;
    }

    public Writer createWriter(OutputStream target) {
        String encodingName = settings.getEncodingName();
        if (encodingName != null) {
            try {
                return new OutputStreamWriter(target, encodingName);
            } catch (UnsupportedEncodingException ex) {
                EncodingSettings.getReaderWriterFactoryKey().error("Could not create writer for encoding '" + encodingName + "'", ex);
            }
        }
        return new OutputStreamWriter(target);
    }
}
