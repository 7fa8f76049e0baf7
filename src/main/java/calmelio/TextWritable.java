/*
 * Contract for objects that write their text to a given Writer, which may throw IOException.
 */
package calmelio;

import java.io.IOException;
import java.io.Writer;

public interface TextWritable {
    void write(Writer out) throws IOException;
}
