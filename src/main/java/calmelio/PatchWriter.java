package calmelio;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a diff in unified patch format.
 */
final class PatchWriter {

	//--- | FIELDS | ------------------------------------------------------------------

	private final Writer   writer;
	/**
	 * Written after every line instead of a fixed "\n", so line breaks follow the caller's choice.
	 */
	private final TextWritable eol;

	//--- | CONSTRUCTORS | ------------------------------------------------------------

	/**
	 * Creates a writer that ends each line with the given line break.
	 */
	private PatchWriter(Writer aWriter, TextWritable aLinebreak) {
		writer = aWriter;
		eol = aLinebreak;
	}

	//--- | METHODS | -------------------------------------------------------------------

	/**
	 * Writes a patch file header to the described writer.
	 *
	 * @param aPair The header to write. Must not be null.
	 *
	 */
	public final void writeFileHeader(SourcePair aPair) throws IOException {
		// With name "a.txt" this writes "Index: a.txt", the separator line, "--- a.txt" and "+++
		// a.txt". The last two are each followed by a tab and the path or the label when one is
		// present.
		writer.write("Index: ");
		writer.write(SourcePair.readName(aPair));
		eol.write(writer);
		writer.write("=========================================================");
		eol.write(writer);
		writer.write("--- ");
		writer.write(SourcePair.readName(aPair));
		if (SourcePair.readPath(aPair) != null) {
			writer.write("\t");
			writer.write(SourcePair.readPath(aPair));
		}
		eol.write(writer);
		writer.write("+++ ");
		writer.write(SourcePair.readName(aPair));
		if (SourcePair.readLabel(aPair) != null) {
			writer.write("\t");
			writer.write(SourcePair.readLabel(aPair));
		}
		eol.write(writer);
	}

	/**
	 * Writes a hunk header containing the position and size of the hunk.
	 */
	public final void writeHunkHeader(int oldstart, int oldcnt, int newstart, int newcnt) throws IOException {
		// writeHunkHeader(3, 4, 3, 5) writes "@@ -3,4 +3,5 @@"; the counts are always written,
		// even when they are 1.
		writer.write("@@ -");
		writer.write(String.valueOf(oldstart));
		writer.write(",");
		writer.write(String.valueOf(oldcnt));
		writer.write(" +");
		writer.write(String.valueOf(newstart));
		writer.write(",");
		writer.write(String.valueOf(newcnt));
		writer.write(" @@");
		eol.write(writer);
	}

	public final void writeAdded(String line) throws IOException {
		writer.write("+");
		writer.write(line);
		eol.write(writer);
	}

	public final void writeRemoved(String line) throws IOException {
		writer.write("-");
		writer.write(line);
		eol.write(writer);
	}

	public final void writeContext(String line) throws IOException {
		writer.write(" ");
		writer.write(line);
		eol.write(writer);
	}

	/**
	 * x is ignored; it only sets this package-visible constructor apart from the private one.
	 */
	PatchWriter(Writer writer, TextWritable eol, EmptyMarker3 x) {
		this(writer, eol);
	}
}
