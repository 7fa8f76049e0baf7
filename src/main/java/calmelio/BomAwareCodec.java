package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Byte order marker detecting codec.
 */
public final class BomAwareCodec
	implements TextCodec
{
	/**
	 * Constructs a new codec.
	 *
	 * @param reader Reader input
	 * @param writer Writer input
	 * @param flusher Flusher interface
	 * @param detectPreference True if BOM to be detected and preserved
	 */
	public static BomAwareCodec create(
		TextReaderFactory reader,
		WriterFactory writer,
		TextWritable flusher,
		boolean detectPreference)
	{
		// The flusher is required as well, because write always delegates to it.
		Preconditions.requireNonNull(reader);
		Preconditions.requireNonNull(writer);
		Preconditions.requireNonNull(flusher);

		return new BomAwareCodec(reader, writer, flusher, detectPreference);
	}

	private final TextReaderFactory reader;
	private final WriterFactory writer;
	private final TextWritable flusher;
	private final boolean detectBom;

	/**
	 * Set by the last openReader call and read by createWriter, so a BOM-detected file is written
	 * back in the same form.
	 */
	private String detectedEncoding;

	private BomAwareCodec(TextReaderFactory reader,
		WriterFactory writer,
		TextWritable flusher,
		boolean detectBom)
	{
		this.reader = reader;
		this.writer = writer;
		this.flusher = flusher;
		this.detectBom = detectBom;
	}

	/**
	 * Creates a new input stream reader.
	 *
	 * @param in Input stream
	 * @return Opened reader
	 * @exception IOException if unable to open
	 */
	public final Reader openReader(InputStream in)
		throws IOException
	{
		// Cleared first so a reader without a BOM does not inherit the previous encoding.
		detectedEncoding = null;
		if (!detectBom) {
			return reader.openReader(in);
		}
		// The buffer of two bytes is exactly enough to push back a two-byte candidate BOM.
		PushbackInputStream stream = new PushbackInputStream(in, 2);
		int b1;
		if ((b1 = stream.read()) >= 0) {
			int b2;
			if ((b2 = stream.read()) >= 0) {
				try {
					// A detected BOM is consumed, so the reader never sees it.
					if (b1 == 0xFF && b2 == 0xFE) {
						Reader unicodeReader = new InputStreamReader(stream, "UTF-16LE");
						this.detectedEncoding = "UTF-16LE";
						return unicodeReader;
					}
					if (b1 == 0xFE && b2 == 0xFF) {
						Reader unicodeReader = new InputStreamReader(stream, "UTF-16BE");
						this.detectedEncoding = "UTF-16BE";
						return unicodeReader;
					}

				} catch (UnsupportedEncodingException e) {
					// unicode unsupported
					// fall-through
				}
				// unchanged
				stream.unread(b2);
			}
			// A stream with only one byte gets just that byte back.
			stream.unread(b1);
		}
		// no BOM
		return reader.openReader(stream);
	}

	/**
	 * Creates a new output stream writer.
	 *
	 * @param out Output stream
	 * @return Opened writer
	 * @exception IOException if unable to open
	 */
	public final Writer createWriter(OutputStream out)
		throws IOException
	{
		if (!detectBom) {
			return writer.createWriter(out);
		}
		if (detectedEncoding != null) {
			try {
				// The writer is created before any BOM byte is written, so an unsupported encoding
				// leaves the output untouched.
				OutputStreamWriter contents = new OutputStreamWriter(out, detectedEncoding);

				// re-write BOM bytes
				if (Comparisons.equalsNullSafe(detectedEncoding, "UTF-16LE")) {
					out.write(0xFF);
					out.write(0xFE);
				}
				else if (Comparisons.equalsNullSafe(detectedEncoding, "UTF-16BE")) {
					out.write(0xFE);
					out.write(0xFF);
				}
				return contents;

			} catch (UnsupportedEncodingException e) {
				// fall-through
			}
		}
		// Used when BOM detection is off or no BOM was found.
		return writer.createWriter(out);
	}

	/**
	 * Writes a line break through the flusher.
	 *
	 * @param writer Writer to finish
	 * @exception IOException if unable to flush
	 */
	public final void write(Writer writer)
		throws IOException
	{
		flusher.write(writer);
	}
}
