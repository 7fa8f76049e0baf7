package calmelio;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Implementation of {@link ReaderFactory2} that creates character readers for the encoding of an
 * {@link EncodingSettings} object; a null or unsupported encoding falls back to the platform
 * default charset.
 */
final class ReaderFactory implements ReaderFactory2 {

    private final EncodingSettings settings;

    ReaderFactory(EncodingSettings settings) {
        this.settings = settings;
    }

    public Reader createReader(InputStream target) {
        String encodingName = settings.getEncodingName();
        if (encodingName != null) {
            try {
                return new InputStreamReader(target, encodingName);
            } catch (UnsupportedEncodingException ex) {
                EncodingSettings.getReaderWriterFactoryKey().error("Could not create reader for encoding '" + encodingName + "'", ex);
            }
        }
        return new InputStreamReader(target);
    }
}
