/*
 * Reads one line from a reader, up to but not including '\n'; end of input also ends the line.
 */
package calmelio;

import java.io.IOException;
import java.io.Reader;

public final class ServerLineReader
{
    public static String readLine(Reader reader) throws IOException {
        StringBuffer buffer = new StringBuffer(512);
        // With waited set, the loop sleeps at most once; after that, end of input returns what has
        // been read, or an empty string if nothing was read.
        boolean waited = false;
        while (true) {
            int read;
            if ((read = reader.read()) < 0) {
                // nothing read yet: wait once for more input before giving up
                if ((buffer.length() == 0) && !waited) {
                    waited = true;
                    try {
                        Thread.sleep(500L);
                    }
                    catch (InterruptedException e) {}
                    continue;
                }
                return buffer.toString();
            }
            char c;
            // The negative end-of-input value is handled above, so read holds a char here; a '\r'
            // before the '\n' stays in the returned line.
            if ((c = (char)read) == '\n') {
                return buffer.toString();
            }
            buffer.append(c);
        }
    }
}
