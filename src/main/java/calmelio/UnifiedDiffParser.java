package calmelio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns unified diff text into one RevisionRecord per file patch, each holding the DiffChunks that
 * follow its header.
 */
public final class UnifiedDiffParser {

	// status
	private static final int OUTSIDE_HUNK = 0, INSIDE_HUNK = 1;

	/**
	 * Returns an empty list when no file header is found. Every accepted header must be followed
	 * by at least one chunk header, or an exception is thrown.
	 */
	public List parse(final LineReader reader) throws IOException {
		final List revisions = new ArrayList();

		for (;;) {
			final RevisionRecord revision = readFilePatch(reader);
			if (revision == null) {
				break;
			}
			revisions.add(revision);

			// scan blocks
			readChunks(revision, reader);
		}

		return revisions;
	}

	/**
	 * Skips lines until a "+++ " line follows a "--- " line for the same file, and returns null at
	 * end of input. The three preceding lines decide whether the header counts. Lines from "[[["
	 * to "]]]" are ignored and clear the remembered lines.
	 */
	private RevisionRecord readFilePatch(final LineReader reader) throws IOException {
		String old3line = null;
		String old2line = null;
		String previousLine = null;

		int status = OUTSIDE_HUNK;
		for (;;) {
			// read line
			final String line = reader.readLine();
			if (line == null) {
				return null;
			}

			switch (status) {
			case OUTSIDE_HUNK:
				if (line.startsWith("[[[")) {
					// start ignoring lines
					status = INSIDE_HUNK;
					old3line = null;
					old2line = null;
					previousLine = null;
					continue;
				}

				// try to parse file patch
				RevisionRecord revision = null;
				if (line.startsWith("+++ ") && previousLine != null) {
					final int tabPos1 = line.indexOf('\t');
					// The file name ends at the first tab; the rest is the label. For example,
					// "+++ a.txt<TAB>1.2" gives file "a.txt" and revision "1.2", and cvs diff -u's
					// "+++ a.txt<TAB>date<TAB>1.3" gives "date<TAB>1.3".
					if (tabPos1 >= 0) {
						final String currentFile = line.substring("+++ ".length(), tabPos1);
						final String newRevision = line.substring(tabPos1 + 1);

						if (previousLine.startsWith("--- " + currentFile + '\t')) {
							final int tabPos2 = previousLine.indexOf('\t');
							// The first tab of the "--- " line must be the one right after the file
							// name.
							if (tabPos2 == "--- ".length() + currentFile.length()) {
								final String oldRevision = previousLine.substring("--- ".length()
										+ currentFile.length() + 1);
								// A header is accepted here without an index line when the "--- "
								// line is the first line read, or the first after a "]]]" line.
								if (old2line == null) {
									revision = new RevisionRecord(currentFile, oldRevision, newRevision);
								} else if (StringUtils.isAllChar(old2line, '=')) {
									if (old3line != null && old3line.equals("Index: " + currentFile)) {
										// ok, parsed header of unified diff block
										revision = new RevisionRecord(currentFile, oldRevision, newRevision);
									}
								} else {
									// alternative header syntax, or the "diff" line cvs diff writes
									if (old2line.equals("=== modified file '" + currentFile + "'") || old2line.startsWith("diff ")) {
										revision = new RevisionRecord(currentFile, oldRevision, newRevision);
									}
								}
							}
						}
					}
				}

				if (revision != null) {
					return revision;
				}

				// remember the preceding lines
				old3line = old2line;
				old2line = previousLine;
				previousLine = line;
				continue;
			case INSIDE_HUNK:
				if (line.startsWith("]]]")) {
					status = OUTSIDE_HUNK;
				}
				continue;
			}
		}
	}

	/**
	 * The first line after the header must be a chunk header. Each chunk then reads lines until
	 * both counts from its header are used up.
	 */
	private void readChunks(final RevisionRecord revision, final LineReader reader) throws IOException {
		// read first line of block and try to parse range pair
		DiffChunk range = parseChunkHeader(readRequiredLine(reader));
		if (range == null) {
			throw new ClosingIOException("Chunk info expected", reader);
		}

		// scan lines of block
		for (;;) {
			int remaining1 = range.getRoot().getSecond();
			Preconditions.check(remaining1 >= 0, "");

			int remaining2 = range.getSecond().getSecond();
			Preconditions.check(remaining2 >= 0, "");

			// A line whose kind would push a count below zero throws instead of being added to the
			// chunk.
			for (; remaining1 > 0 || remaining2 > 0;) {
				// read next line of block
				final String line = readRequiredLine(reader);

				// parse line
				EntryKey key = null;
				if (line.startsWith(" ")) {
					key = new EntryKey(DiffLineKind.EQUAL, line.substring(1));
				} else if (line.startsWith("+")) {
					key = new EntryKey(DiffLineKind.ADDED, line.substring(1));
				} else if (line.startsWith("-")) {
					key = new EntryKey(DiffLineKind.REMOVED, line.substring(1));
				}
				if (key == null) {
					throw new ClosingIOException("Expected line starting with ' ', '+' or '-'", reader);
				}
				if (key.isPrimary()) {
					if (remaining1 == 0) {
						throw new ClosingIOException("Unexpected chunk line", reader);
					}
					--remaining1;
				}
				if (key.isSecondary()) {
					if (remaining2 == 0) {
						throw new ClosingIOException("Unexpected chunk line", reader);
					}
					--remaining2;
				}
				DiffChunk.itemsOf(range).add(key);
			}

			RevisionRecord.childrenOf(revision).add(range);

			// read next line and check for end of file and block
			final String line = reader.readLine();
			if (line == null) {
				break;
			}
			if (line.length() == 0) {
				break;
			}

			// try to parse as block header
			range = parseChunkHeader(line);
			if (range == null) {
				reader.unreadLine();
				break;
			}
		}
	}

	/**
	 * Example: "@@ -1,3 +1,4 @@" gives a left range of (1,3) and a right range of (1,4). The last
	 * three characters are dropped as the closing " @@".
	 */
	private DiffChunk parseChunkHeader(final String line) {
		if (!line.startsWith("@@ -")) {
			return null;
		}

		final int dotdotPos = "@@ -".length();
		final int kommaPos1 = line.indexOf(" +", dotdotPos);
		if (kommaPos1 < 0) {
			return null;
		}

		final HunkRange leftRange = parseRange(line.substring(dotdotPos, kommaPos1));
		final HunkRange rightRange = parseRange(line.substring((kommaPos1 + 2), (line.length() - " @@".length())));
		if (leftRange == null || rightRange == null) {
			return null;
		}

		return new DiffChunk(leftRange, rightRange);
	}

	/**
	 * Example: "12,5" gives (12,5). Returns null if the comma is missing or first, or if a part is
	 * negative or not a number, so both ranges need an explicit count.
	 */
	private static HunkRange parseRange(final String text) {
		final int kommaPos = text.indexOf(',');
		if (kommaPos < 1) {
			return null;
		}

		try {
			final int from = Integer.parseInt(text.substring(0, kommaPos));
			final int count = Integer.parseInt(text.substring(kommaPos + 1));
			if (from < 0 || count < 0) {
				return null;
			}
			return new HunkRange(from, count);
		} catch (final NumberFormatException e) {
			return null;
		}
	}

	/**
	 * End of input inside a chunk is an error rather than a normal end.
	 */
	private static String readRequiredLine(final LineReader reader) throws IOException {
		final String line = reader.readLine();
		if (line == null) {
			throw new ClosingIOException("Unexpected end of file", reader);
		}
		return line;
	}

}
