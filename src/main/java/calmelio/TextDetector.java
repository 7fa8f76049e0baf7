package calmelio;

import java.io.IOException;
import java.io.Reader;

/**
 * Utility class that determines whether a stream contains text.
 */
public final class TextDetector {
    
    /**
     * Checks if the given stream contains text.
     * <p>
     * The algorithm determines whether the stream starts with only
     * characters of code 9 or above.
     * <p>
     * <em>Note:</em> The stream is closed by this operation.
     * 
     * @param in the stream to check, must not be <code>null</code>.
     * @param numberOfBytes the number of characters to be scanned.
     * @return <code>true</code> if the stream seems to contain text.
     * @throws IOException If reading the stream fails.
     */
    public static boolean isText(Reader in, int numberOfBytes) throws IOException {
        try {
            int c = in.read();
            int i = 0;
            while (c >= 0) {
                // Any character below 9 marks the stream as not text; an empty stream counts as
                // text.
                if (c < 9) {
                    return false;
                }
                // Checked after the character test, so n + 2 characters are examined. With
                // numberOfBytes 10, 12 are checked.
                if (i > numberOfBytes) {
                    /*
                     * Enough characters have been scanned.
                     */
                    break;
                }
                c = in.read();
                i++;
            }
        } finally {
            try {
                // The stream is always closed, even on an early return or exception. Close
                // failures are ignored.
                in.close();
            } catch (IOException e) {
                // Ignore.
            }
        }
        return true;
    }
}
