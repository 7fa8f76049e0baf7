/*
 * Callback that writes its content into a NamedSource sink and may fail with an IOException.
 */
package calmelio;

import java.io.IOException;

public interface CommandWriter {
    void writeTo(NamedSource sink) throws IOException;
}
