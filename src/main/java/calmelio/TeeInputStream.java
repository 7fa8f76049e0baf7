/*
 * Wraps an input stream and also writes each byte it reads to an output stream, so the output gets
 * a copy of everything consumed.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TeeInputStream extends InputStream {

	private final InputStream input;

	private final OutputStream output;

	
	public TeeInputStream(InputStream input, OutputStream output) {
		Preconditions.requireNonNull(input);
		Preconditions.requireNonNull(output);
		this.input = input;
		this.output = output;
	}
	
	
	public int read() throws IOException {
		int value = input.read();
		if (value != -1) {
			output.write(value);
		}
		return value;
	}

	
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}
	
	/**
	 * Reads one byte at a time through read(), so each byte is copied once. Returns -1 only when
	 * the first byte is already at end of stream; otherwise it returns the count read, which may
	 * be below len.
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		if (b == null) {
		    throw new NullPointerException();
		} else if (off < 0 || off > b.length || len < 0 ||
			   off + len > b.length || off + len < 0) {
		    throw new IndexOutOfBoundsException();
		} else if (len == 0) {
		    return 0;
		}
		int c = read();
		if (c == -1) {
		    return -1;
		}
		b[off] = (byte) c;
		int i = 1;
		for (; i < len ; i++) {
		    c = read();
		    if (c == -1) {
			break;
		    }
		    b[off + i] = (byte) c;
		}
		return i;
    }
    	
	/**
	 * skip, mark and reset act on the input alone: skipped bytes never reach the output, and bytes
	 * reread after reset are written again.
	 */
	public long skip(long n) throws IOException {
		return input.skip(n);
	}
	
	public int available() throws IOException {
		return input.available();
	}
	
	public void close() throws IOException {
		input.close();
		output.close();
	}
	
	public void mark(int readlimit) {
		input.mark(readlimit);
	}
	
	public void reset() throws IOException {
		input.reset();
	}
	
	public boolean markSupported() {
		return input.markSupported();
	}

}
