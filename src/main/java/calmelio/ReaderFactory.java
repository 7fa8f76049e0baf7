package calmelio;

import java.io.InputStream;
import java.io.Reader;

/**
 * Implementation of {@link ContentReaderFactory} that creates character readers for the encoding of an
 * {@link EncodingSettings} object, as {@link EncodedReaderFactory} does; a null or unsupported
 * encoding falls back to the platform default charset.
 */
final class ReaderFactory implements ContentReaderFactory {

    private final EncodedReaderFactory readers;

    ReaderFactory(EncodingSettings settings) {
        this.readers = new EncodedReaderFactory(settings);
    }

    public Reader createReader(InputStream target) {
        return readers.openReader(target);
    }
}
