/*
 * IOException subtype with no members of its own, so callers can catch it by type.
 */
package calmelio;

import java.io.IOException;

public final class CvsIOException extends IOException {
}
