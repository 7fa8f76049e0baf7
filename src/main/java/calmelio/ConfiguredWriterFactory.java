package calmelio;

import java.io.OutputStream;
import java.io.Writer;

/**
 * Implementation of {@link EncodingWriterFactory} that creates character writers for the encoding of an
 * {@link EncodingSettings} object, as {@link EncodedWriterFactory} does; a null or unsupported
 * encoding falls back to the platform default charset.
 */
final class ConfiguredWriterFactory implements EncodingWriterFactory {

    private final EncodedWriterFactory writers;

    ConfiguredWriterFactory(EncodingSettings settings) {
        this.writers = new EncodedWriterFactory(settings);
    }

    public Writer createWriter(OutputStream target) {
        return writers.createWriter(target);
    }
}
