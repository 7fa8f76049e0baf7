package calmelio;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads a text line by line and can give back the last line read, so that the next read returns
 * it again.
 */
final class LineReader {
    private BufferedReader reader;
    private String lastLine;
    private boolean unread;

    public LineReader(BufferedReader reader) {
        this.reader = Preconditions.requireNonNull(reader);
    }

    /**
     * The next line without its terminator, or null at the end of the text.
     */
    public final String readLine() throws IOException {
        if (unread) {
            unread = false;
            return lastLine;
        }
        lastLine = reader.readLine();
        return lastLine;
    }

    /**
     * Makes the next readLine return the last line read once more.
     */
    public final void unreadLine() {
        Preconditions.check(lastLine != null && !unread, "");
        unread = true;
    }

    /**
     * Closes the text. This is done when reading is given up after an error, so an error while
     * closing is not reported.
     */
    public final void close() {
        try {
            reader.close();
        } catch (IOException e) {
            // the reading error is the one that is reported
        }
    }

    /**
     * Drops the text; the reader cannot be used afterwards.
     */
    public final void release() {
        reader = null;
        lastLine = null;
    }
}
