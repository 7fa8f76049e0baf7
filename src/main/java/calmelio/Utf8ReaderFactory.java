/*
 * Supplies readers that wrap each opened byte stream in a new Utf8InputStream, through one shared
 * instance.
 */
package calmelio;

import java.io.InputStream;
import java.io.Reader;

public final class Utf8ReaderFactory implements TextReaderFactory {
    private static final Utf8ReaderFactory INSTANCE = new Utf8ReaderFactory();

    /**
     * With readUnicode false the fallback is returned unchanged, even when it is null.
     */
    public static TextReaderFactory chooseReaderFactory(boolean readUnicode,
        TextReaderFactory fallback) {
        return readUnicode ? (TextReaderFactory) INSTANCE : fallback;
    }

    private Utf8ReaderFactory() {}

    public final Reader openReader(InputStream sourceStream) {
        return new Utf8InputStream(sourceStream);
    }
}
