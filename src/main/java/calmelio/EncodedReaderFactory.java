/*
 * Turns a byte stream into a character reader using the encoding name held by an EncodingSettings
 * object. When no name is set, or the name is not supported, it falls back to a reader in the
 * platform default charset.
 */
package calmelio;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Implementation of {@link TextReaderFactory} that creates
 * character readers compatible with an {@link EncodingSettings} object.
 */
final class EncodedReaderFactory implements TextReaderFactory {

    private EncodingSettings settings;

    EncodedReaderFactory(EncodingSettings settings) {
        this.settings = settings;
    }

    public Reader openReader(InputStream source) {
        String encodingName = settings.getEncodingName();
        if (encodingName != null) {
            try {
                // An unsupported name is reported through the error call below, and control then
                // falls through to the default-charset reader, so this checked exception never
                // reaches the caller.
                return new InputStreamReader(source, encodingName);
            } catch (UnsupportedEncodingException ex) {
                EncodingSettings.getReaderWriterFactoryKey().error("Could not create reader for encoding '" + encodingName + "'", ex);
            }
        }
        return new InputStreamReader(source);
    }

}
