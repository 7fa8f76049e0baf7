package calmelio;

import java.io.IOException;

/**
 * <code>IOException</code> that closes and releases the given
 * <code>LineReader</code> when it is constructed.
 *
 */
public final class ClosingIOException extends IOException {

	/**
	 * Building this exception closes and then releases the reader, so create it only once the
	 * reader is being abandoned.
	 */
	public ClosingIOException(String message, LineReader lineReader) {
		super(message);
		lineReader.close();
		lineReader.release();
	}
}
