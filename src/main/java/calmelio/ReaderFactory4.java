package calmelio;

import java.io.InputStream;
import java.io.Reader;

public final class ReaderFactory4 implements ReaderFactory3 {
    private static final ReaderFactory4 INSTANCE = new ReaderFactory4();

    /**
     * Returns the shared UTF-8 factory when readUnicode is set. Otherwise returns the fallback
     * unchanged, even if it is null.
     */
    public static ReaderFactory3 chooseReaderFactory(boolean readUnicode,
        ReaderFactory3 fallback) {
        return readUnicode ? (ReaderFactory3) INSTANCE : fallback;
    }

    private ReaderFactory4() {}

    public final Reader openReader(InputStream sourceStream) {
        return new Utf8InputStream(sourceStream);
    }
}
