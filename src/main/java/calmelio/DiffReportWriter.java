package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Writes file pairs (SourcePair) as one unified-diff patch file: for each pair that differs, the
 * file header and its hunks with three lines of context. Text is read and written in the project
 * encoding and line separator.
 */
final class DiffReportWriter {
	private static final int CONTEXT = 3;

	private final TextReaderFactory readerFactory;
	private final WriterFactory writerFactory;
	private final TextWritable lineSeparator;

	public DiffReportWriter(TextReaderFactory readerFactory, WriterFactory writerFactory, TextWritable lineSeparator) {
		this.readerFactory = readerFactory;
		this.writerFactory = writerFactory;
		this.lineSeparator = lineSeparator;
	}

	public final void write(List pairs, File file) throws IOException {
		Writer out = writerFactory.createWriter(new FileOutputStream(file));
		try {
			PatchWriter patch = new PatchWriter(out, lineSeparator, null);
			for (Iterator i = pairs.iterator(); i.hasNext();) {
				writePair((SourcePair) i.next(), patch);
			}
		} finally {
			out.close();
		}
	}

	/**
	 * Pairs without differences write nothing. Changes closer than twice the context share a hunk.
	 */
	private void writePair(SourcePair pair, PatchWriter patch) throws IOException {
		List left = readLines(SourcePair.readLeft(pair));
		List right = readLines(SourcePair.readRight(pair));
		List changes;
		try {
			changes = new SequenceDiffer(new LineDiffInput(left, right), false, new NoOpDiffCheck()).computeMatches();
		} catch (ConfigException e) {
			IOException error = new IOException(e.getMessage());
			error.initCause(e);
			throw error;
		}
		if (changes.isEmpty()) {
			return;
		}
		patch.writeFileHeader(pair);
		int first = 0;
		while (first < changes.size()) {
			int last = first;
			while (last + 1 < changes.size()
				&& ((LineRange) changes.get(last + 1)).getStartA() - ((LineRange) changes.get(last)).getEndA() - 1 <= 2 * CONTEXT) {
				last++;
			}
			writeHunk(changes.subList(first, last + 1), left, right, patch);
			first = last + 1;
		}
	}

	/**
	 * Ranges are 0-based and inclusive; an empty range ends one before its start.
	 */
	private static void writeHunk(List hunk, List left, List right, PatchWriter patch) throws IOException {
		LineRange head = (LineRange) hunk.get(0);
		LineRange tail = (LineRange) hunk.get(hunk.size() - 1);
		int a0 = Math.max(0, head.getStartA() - CONTEXT);
		int b0 = head.getStartB() - (head.getStartA() - a0);
		int a1 = Math.min(left.size(), tail.getEndA() + 1 + CONTEXT);
		int b1 = tail.getEndB() + 1 + (a1 - tail.getEndA() - 1);
		patch.writeHunkHeader(a1 > a0 ? a0 + 1 : a0, a1 - a0, b1 > b0 ? b0 + 1 : b0, b1 - b0);
		int a = a0;
		for (Iterator i = hunk.iterator(); i.hasNext();) {
			LineRange change = (LineRange) i.next();
			for (; a < change.getStartA(); a++) {
				patch.writeContext((String) left.get(a));
			}
			for (; a <= change.getEndA(); a++) {
				patch.writeRemoved((String) left.get(a));
			}
			for (int b = change.getStartB(); b <= change.getEndB(); b++) {
				patch.writeAdded((String) right.get(b));
			}
		}
		for (; a < a1; a++) {
			patch.writeContext((String) left.get(a));
		}
	}

	/**
	 * A missing side (null) reads as no lines.
	 */
	private List readLines(FileStreamSource source) throws IOException {
		if (source == null) {
			return Collections.EMPTY_LIST;
		}
		InputStream in = source.openStream();
		BufferedReader reader = new BufferedReader(readerFactory.openReader(in));
		try {
			List lines = new ArrayList();
			for (String line; (line = reader.readLine()) != null;) {
				lines.add(line);
			}
			return lines;
		} finally {
			reader.close();
		}
	}
}
