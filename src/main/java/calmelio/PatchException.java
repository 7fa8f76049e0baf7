package calmelio;

import java.io.IOException;

/**
 * A patch does not fit the file it is applied to.
 */
final class PatchException extends IOException {
    public PatchException(String message) {
        super(message);
    }
}
