package calmelio;

import java.io.IOException;
import java.io.Reader;

/**
 * Base class for classes which want get their input line-wise. Lines are delivered without their
 * line ending via <code>processLine()</code>; "\r", "\n", "\r\n" and "\n\r" each count as a single
 * line ending. Subclasses must implement this method and can process the line as they wish.
 */
public abstract class LineProcessor {
	private final StringBuffer buffer = new StringBuffer(512);

	/**
	 * Implement this method to process the line found at the current position. The given
	 * StringBuffer contains the line data. It is important not the store any references to the
	 * StringBuffer as its contents will change when being called for the next line!
	 * 
	 * @param data
	 *        the line data.
	 * @param newLine
	 *        indicates whether a line ending has been encountered
	 * @throws IOException
	 *         if an I/O error occurred
	 */
	protected abstract void processLine(StringBuffer data, boolean newLine) throws IOException;

	/**
	 * Constructs a new reader.
	 */
	protected LineProcessor() {}

	/**
	 * Reads all lines from the Reader <var>reader</var> and delivers them via
	 * <code>processLine</code>. The reader is closed afterwards.
	 * 
	 * @param reader
	 *        contains the lines to read.
	 * @throws IOException
	 *         if an I/O error occurred
	 */
	public final void readLines(Reader reader) throws IOException {
		try {
			// Holds the partner of the last line-ending character. "\r\n" and "\n\r" collapse into
			// one break, while "\r\r" and "\n\n" give two. For example, "a\r\nb" yields "a" and
			// then "b".
			char skipLineEnd = 0;

			for (int b = reader.read(); b >= 0; b = reader.read()) {
				// The cast is lossless because a non-negative read() result is at most 65535.
				char c = (char) b;

				if (skipLineEnd != 0) {
					if (c == skipLineEnd) {
						skipLineEnd = 0;
						continue;
					} else {
						// Any other character ends the pairing and is processed normally below.
						skipLineEnd = 0;
					}
				}

				if (c == '\r') {
					emitLine(true);
					skipLineEnd = '\n';
				} else if (c == '\n') {
					emitLine(true);
					skipLineEnd = '\r';
				} else {
					buffer.append(c);
				}
			}

			// This call always happens, with newLine false and even for an empty buffer. So "a\n"
			// yields "a" then "", and empty input yields one empty line.
			emitLine(false);
		} finally {
			if (reader != null) {
				try {
					// Close errors are swallowed so they cannot replace an exception thrown while
					// reading.
					reader.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/**
	 * Call <code>processLine()</code> for the contents of the buffer and then clear the buffer.
	 */
	private void emitLine(boolean newLine) throws IOException {
		processLine(buffer, newLine);
		// The buffer is cleared after processLine returns. Subclasses must copy any data they
		// keep.
		buffer.setLength(0);
	}
}
