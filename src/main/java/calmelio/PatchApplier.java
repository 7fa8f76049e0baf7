/*
 * Reads a unified diff into a list of per-file entries, checks which entries match files on disk,
 * and rewrites those files. readPatch parses the patch. filterApplicable makes a dry pass with
 * canApply over each entry, and applyPatch then runs patchFile, which repeats the same hunk walk
 * while writing. Both passes compare each hunk's primary lines with the file and only move forward
 * through it, so hunk start lines must increase. Entry names resolve against a base directory and
 * must lie below it. A timestamp set through setLastModified is applied to every file rewritten
 * afterwards.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Applies a patch to a given set of files. */
public final class PatchApplier {
    /* CHECKSTYLE:OFF */
    private static final Logger2 LOG = ProviderRegistry.lookup("sc.patch");
    /* CHECKSTYLE:ON */

    private final TextReaderFactory readerFactory;
    private final WriterFactory writerFactory;
    private final TextWritable lineWriter;
    /**
     * Stays null unless setLastModified is called. While null, rewritten files keep the
     * modification time that writing gives them.
     */
    private Long lastModified;

    public PatchApplier(TextReaderFactory readerFactory, WriterFactory writerFactory,
                        TextWritable lineWriter) {
        this.readerFactory = Preconditions.requireNonNull(readerFactory);
        this.writerFactory = Preconditions.requireNonNull(writerFactory);
        this.lineWriter = Preconditions.requireNonNull(lineWriter);
    }

    /** Loads the patch. */
    public final List readPatch(URL location) throws IOException {
        // The reader is closed in the finally block even when parsing throws.
        LineNumberReader reader = new LineNumberReader(
                this.readerFactory.openReader(location.openStream()));
        try {
            return new UnifiedDiffParser().parse(new LineReader(reader));
        } finally {
            reader.close();
        }
    }

    /**
     * Returns a new list; the input list is not changed. An entry is dropped when its name
     * resolves outside the directory or its file does not match. Either case is logged at debug
     * level only, so dropped entries are silent to the caller.
     */
    public final List filterApplicable(List patch, File currentDirectory) {
        final List applicableFiles = new ArrayList();
        for (Iterator i = patch.iterator(); i.hasNext();) {
            EntryInfo info = (EntryInfo) i.next();
            final File file;
            try {
                file = resolveFile(currentDirectory, info.getName());
            } catch (IOException e) {
                LOG.debug("Can't resolve file " + info.getName(), e);
                continue;
            }
            if (canApply(file, info.getChildren())) {
                applicableFiles.add(info);
            }
        }
        return applicableFiles;
    }

    /**
     * Stops at the first entry that fails to resolve or patch. Files patched before that point
     * stay changed.
     */
    public final void applyPatch(List patch, File currentDirectory)
            throws IOException {
        for (Iterator i = patch.iterator(); i.hasNext();) {
            EntryInfo info = (EntryInfo) i.next();
            patchFile(resolveFile(currentDirectory, info.getName()),
                    info.getChildren());
        }
    }

    /**
     * Accepts a name only if some ancestor of its canonical path equals the canonical base. With
     * base /work and name ../etc/x, the parents are /etc and /, neither equals /work, so an
     * IOException follows. The walk starts at the parent, so a name resolving to the base itself
     * is rejected too.
     */
    private static File resolveFile(File directory, String name)
            throws IOException {
        // A null directory means the current working directory, since new File("") canonicalises
        // to it.
        final File base = (directory != null ? directory : new File(""))
                .getCanonicalFile();
        final File file = new File(directory, name);
        for (File parent = file.getCanonicalFile().getParentFile();
             parent != null; parent = parent.getParentFile()) {
            if (parent.equals(base)) {
                return file;
            }
        }
        throw new IOException("File " + name + " is not located below "
                              + base.getAbsolutePath());
    }

    public final void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * A dry run of patchFile that reports false instead of throwing. A missing file passes only
     * when the hunks describe a new file. A directory, or a file lacking read or write permission,
     * fails at once.
     */
    private boolean canApply(File file, List chunks) {
        if (!file.exists()) {
            if (isNewFile(chunks)) {
                return true;
            }
            LOG.debug("File " + file.getAbsolutePath()
                      + " does not exist");
            return false;
        }
        if (!file.isFile()) {
            LOG.debug(file.getAbsolutePath() + " is no file");
            return false;
        } else if (!file.canRead() || !file.canWrite()) {
            LOG.debug("File " + file.getAbsolutePath()
                      + " not readable or writable");
            return false;
        }
        try {
            final LineNumberReader reader = new LineNumberReader(
                    this.readerFactory.openReader(new FileInputStream(file)));
            try {
                for (Iterator i = chunks.iterator(); i.hasNext();) {
                    TreeSource chunk = (TreeSource) i.next();
                    HunkRange chunkLine = chunk.getRoot();
                    int lines = chunkLine.getFirst() - reader.getLineNumber()
                                      - 1;
                    if (lines < 0) {
                        LOG.debug("Chunk line number (" + chunkLine.getFirst()
                                  + ") smaller than the one of the file to"
                                  + " patch (" + reader.getLineNumber() + ")");
                        return false;
                    }
                    for (int j = 0; j < lines; ++j) {
                        if (reader.readLine() == null) {
                            return false;
                        }
                    }
                    for (Iterator k = chunk.getChildren().iterator();
                                                                  k.hasNext();) {
                        EntryKey line = (EntryKey) k.next();
                        // Only primary lines consume file lines and are compared. Secondary lines
                        // are ignored here because nothing is written.
                        if (line.isPrimary()) {
                            String content = reader.readLine();
                            if (content == null) {
                                return false;
                            }
                            if (!content.equals(line.getPath())) {
                                LOG.debug("Line " + reader.getLineNumber()
                                          + " differs");
                                LOG.debug("Expected: " + line.getPath());
                                LOG.debug("Actual  : " + content);
                                return false;
                            }
                        }
                    }
                }
            } finally {
                // A failure to close is only logged and does not change the result.
                try {
                    reader.close();
                } catch (IOException e) {
                    LOG.debug("Could not close file "
                              + file.getAbsolutePath(), e);
                }
            }
        } catch (IOException e) {
            LOG.debug("Error reading file " + file.getAbsolutePath(), e);
            return false;
        }
        return true;
    }

    private static boolean isNewFile(List chunks) {
        if (chunks.size() != 1) {
            return false;
        }
        TreeSource primarySource = (TreeSource) chunks.get(0);
        if (primarySource.getRoot().getFirst() != 0) {
            return false;
        }
        for (Iterator i = primarySource.getChildren().iterator(); i.hasNext();) {
            EntryKey line = (EntryKey) i.next();
            if (line.isPrimary()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes a new file from the secondary lines of a new-file patch. Otherwise it streams the
     * original through applyChunk into a temporary file and then replaces the original with it. A
     * missing file that is not a new-file patch raises a PatchException.
     */
    private void patchFile(File file, List chunks) throws IOException {
        if (!file.exists()) {
            if (isNewFile(chunks)) {
                FileUtils.ensureDirectory(file.getParentFile());
                Writer writer = new BufferedWriter(
                        this.writerFactory.createWriter(
                                new FileOutputStream(file)));
                try {
                    TreeSource primarySource = (TreeSource) chunks.get(0);
                    for (Iterator i = primarySource.getChildren().iterator();
                                                                  i.hasNext();) {
                        EntryKey line = (EntryKey) i.next();
                        // Every line of a new-file hunk must be secondary and not primary; the
                        // checks fail otherwise.
                        Preconditions.check(!line.isPrimary(), "");
                        Preconditions.check(line.isSecondary(), "");
                        writeLine(line.getPath(), writer);
                    }
                } finally {
                    writer.close();
                }
                return;
            }
            throw new PatchException("Could not patch file "
                                     + file + " (expected file to patch)");
        }
        // The temporary file is created in the target's own directory, so the later rename stays
        // within that directory.
        final File patchedFile = File.createTempFile(file.getName(),
                "-patched", file.getParentFile());
        // Set only after every hunk and the remaining tail are written. Any exception leaves it
        // false, so the finally block deletes the partial temporary file and the original stays
        // untouched.
        boolean copied = false;
        final LineNumberReader reader = new LineNumberReader(
                this.readerFactory.openReader(new FileInputStream(file)));
        try {
            Writer writer = new BufferedWriter(this.writerFactory.createWriter(
                    new FileOutputStream(patchedFile)));
            try {
                for (Iterator i = chunks.iterator(); i.hasNext();) {
                    TreeSource chunk = (TreeSource) i.next();
                    applyChunk(chunk, reader, writer);
                }
                copyRemaining(reader, writer);
                copied = true;
            } finally {
                writer.close();
            }
        } finally {
            if (!copied) {
                patchedFile.delete();
            }
            reader.close();
        }
        FileUtils.deleteFile(file);
        // An empty result means the patch removed every line. The original is then gone and the
        // empty temporary file is deleted too, so no file remains.
        if (patchedFile.length() == 0) {
            FileUtils.deleteFile(patchedFile);
        } else {
            File originalFile = new File(file.getAbsolutePath());
            if (!patchedFile.renameTo(originalFile)) {
                throw new IOException("Could not rename temporary"
                                      + " file " + patchedFile.getAbsolutePath()
                                      + " to " + file.getAbsolutePath());
            }
            // Applied only to a rewritten file, not to files created by the new-file branch.
            if (lastModified != null) {
                originalFile.setLastModified(lastModified.longValue());
            }
        }
    }

    /**
     * First copies the unchanged lines before the hunk, then walks the hunk. A line that is both
     * primary and secondary is checked and written. A line that is only primary is consumed
     * without being written. A line that is only secondary is written without reading.
     */
    private void applyChunk(TreeSource chunk, LineNumberReader reader,
                            Writer writer) throws IOException {
        HunkRange range = chunk.getRoot();
        int lines = range.getFirst() - reader.getLineNumber() - 1;
        if (lines < 0) {
            throw new PatchException("Expected increasing chunk line numbers"
                                  + " (expected = " + range.getFirst()
                                  + ", current = " + reader.getLineNumber()
                                  + ")");
        }
        for (int i = 0; i < lines; ++i) {
            writeLine(readRequiredLine(reader), writer);
        }
        for (Iterator i = chunk.getChildren().iterator(); i.hasNext();) {
            EntryKey line = (EntryKey) i.next();
            if (line.isPrimary()) {
                String content = readRequiredLine(reader);
                if (!content.equals(line.getPath())) {
                    LOG.error("Line " + reader.getLineNumber() + " differs");
                    LOG.error("Expected: " + line.getPath());
                    LOG.error("Actual  : " + content);
                    throw new PatchException("Unexpected line content");
                }
            }
            if (line.isSecondary()) {
                writeLine(line.getPath(), writer);
            }
        }
    }

    /**
     * Copies the lines after the last hunk unchanged.
     */
    private void copyRemaining(BufferedReader reader, Writer writer)
            throws IOException {
        for (String line = reader.readLine(); line != null;
                            line = reader.readLine()) {
            writeLine(line, writer);
        }
    }

    /**
     * Running out of input inside a hunk throws a PatchException here, whereas canApply returns
     * false in the same case.
     */
    private static String readRequiredLine(BufferedReader reader)
            throws IOException {
        String line = reader.readLine();
        if (line == null) {
            throw new PatchException("Unexpected end of file");
        }
        return line;
    }

    /**
     * The text goes out without a terminator, since readLine strips it. lineWriter.write then
     * writes what follows each line, so every output line passes through it, the last one
     * included.
     */
    private void writeLine(String line, Writer writer) throws IOException {
        writer.write(line);
        this.lineWriter.write(writer);
    }
}
