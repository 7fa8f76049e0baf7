package calmelio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Stores the source files of the repository images on the local harddisk.
 */
public final class WorkspaceFileWriter implements ContentWriter {

    private static final EventSink log = ConnectionRegistry.connect("javacvs.filewriter");

    /** Transfers received temporary files to their destination files. */
    private final FileComparator templates;

    /** Resolver for filenames, template files. */
    private final LocalFileLocator pathResolver;

    /** Resolver for filenames, text and binary files.
     * @invariant textWriter!=null */
    private final LocalFileLocator textWriter;

    /** Directory for writing temporary files. */
    private final File tempDir;


    /**
     * Sets resolvers and template writer.
     * @preconditions (templates!=null) and (pathResolver!=null) and (textWriter!=null)
     * @param textWriter  Resolves file names of text and binary files.
     * @param   pathResolver  Resolves file names of template files.
     * @param   templates  Transfers received temporary files to their destination files.
     * @param   tempDir  Used to write temporary files.
     */
    public WorkspaceFileWriter(
        FileComparator templates,
        LocalFileLocator pathResolver,
        LocalFileLocator textWriter,
        File tempDir) {

        ValidationChecks.checkNotNull(templates);
        ValidationChecks.checkNotNull(pathResolver);
        ValidationChecks.checkNotNull(textWriter);

        this.templates = templates;
        this.pathResolver = pathResolver;
        this.textWriter = textWriter;
        this.tempDir = tempDir;
    }

    /**
     * Writes a template file to the workspace. Deletes the file if the length is zero.
     *
     * @param   path   repository path of the file
     * @param   length  the length of content in bytes
     * @param   inputStream  the image content as stream
     * @throws  IOException  if something goes wrong
     */
    public final void write(
        RemoteFilePath path,
        int length,
        InputStream inputStream,
        ContentReaderFactory readerFactory)
        throws IOException {

        if (log.isReady()) {
            log.onSuccess("Write template file " + path);
            log.onSuccess(" Length " + length);
            // Template writes carry no date, so the log always shows null here.
            log.onSuccess(" Date   " + (Object) null);
        }

        File templateFile = pathResolver.locate(path);

        // Unlike text files, an empty template deletes the workspace file instead of leaving an
        // empty one.
        if (length == 0) {
            deleteIfExists(templateFile);
            return;
        }

        // A null date leaves the modified time as templates.compare produced it.
        writeViaTempFile(templateFile, length, inputStream, null, readerFactory);
    }

    /**
     * Writes a text file to the workspace.
     *
     * @preconditions (path!=null and (inputStream!=null or length==0))
     * @param path  Repository path of the file.
     * @param   length  the length of content in bytes
     * @param   inputStream  the image content as stream
     * @param   date  Modified date of the file. Sets modified date only if not null.
     * @throws  IOException  if something goes wrong
     */
    public final void write(
        RemoteFilePath path,
        int length,
        InputStream inputStream,
        Date date,
        ContentReaderFactory readerFactory)
        throws IOException {

        if (log.isReady()) {
            log.onSuccess("Write text file " + path);
            log.onSuccess(" Length " + length);
            log.onSuccess(" Date   " + date);
        }

        File file = textWriter.locate(path);
        // Zero length still goes through the temporary file, which copyStream creates empty.
        writeViaTempFile(file, length, inputStream, date, readerFactory);
    }

    /**
     * Writes a binary file to the workspace.
     *
     * @preconditions (path!=null and (inputStream!=null or length==0))
     * @param path  Repository path of the file.
     * @param   length  the length of content in bytes
     * @param   inputStream  the image content as stream
     * @param   date  Modified date of the file. Sets modified date only if not null.
     * @throws  IOException  if something goes wrong
     */
    public final void write(RemoteFilePath path, int length, InputStream inputStream, Date date)
        throws IOException {

        if (log.isReady()) {
            log.onSuccess("Write binary file " + path);
            log.onSuccess(" Length " + length);
            log.onSuccess(" Date   " + date);
        }

        File file = textWriter.locate(path);
        // The located file must have a parent directory; getParentFile returns null otherwise.
        file.getParentFile().mkdirs();
        // Deleting first removes an existing read-only file, which deleteIfExists makes writable.
        deleteIfExists(file);
        // If the stream ends early, the file is simply shorter than length.
        copyStream(file, length, inputStream);
        applyModifiedDate(date, file);
    }

    /**
     * Deletes the file for given repository file name.
     * If file does not exist, does nothing.
     * @param path  Repository path of the file to remove.
     * @throws  IOException  If file exists and was not deleted.
     */
    public final void clear(RemoteFilePath path) throws IOException {

        if (log.isReady()) {
            log.onSuccess("Remove file " + path);
        }

        File file = textWriter.locate(path);
        deleteIfExists(file);
    }

    /**
     * Renames a file in the workspace. Does nothing if the file does not exist.
     * @preconditions (file!=null and newName!=null)
     * @param file  The file to be renamed.
     * @param newName  The new name of the file.
     * @throws  IOException  if the file could not be renamed
     */
    public final void setKeyword(RemoteFilePath file, String newName) throws IOException {

        if (log.isReady()) {
            log.onSuccess("Rename file " + file);
            log.onSuccess(" New name " + newName);
        }

        File realFile = textWriter.locate(file);
        if (!realFile.exists()) {
            return;
        }

        // Made writable first, since renaming a read-only file can fail on some platforms.
        if (!realFile.canWrite()) {
            FilePermissionAccess.setWritable(realFile, true);
        }

        // The new name stays in the same directory, and any existing target is deleted first,
        // because renameTo may fail when the target exists.
        File renamed = new File(realFile.getParentFile(), newName);
        deleteIfExists(renamed);
        if (!realFile.renameTo(renamed)) {
            throw new IOException(
                "File "
                    + realFile.getAbsolutePath()
                    + " could not be renamed to "
                    + newName);
        }
    }

    /**
     * Changes the permissions for the file.
     *
     * @param path  The file whose permissions are changed.
     * @param permissions  The new permissions of the file.
     * @throws  IOException  if an error occurs while changing the file permissions
     */
    public final void setProperty(RemoteFilePath path, FilePermissions permissions)
        throws IOException {

        if (log.isReady()) {
            log.onSuccess("Change file permissions for " + path);
            log.onSuccess(" to " + (permissions != null ? permissions.toModeString() : "-"));
        }

        File file = textWriter.locate(path);
        FilePermissionAccess.setPermissions(file, permissions);
    }

    /**
     * Returns the last-modified time of the file for given repository path.
     */
    public final long getLength(RemoteFilePath path) {
        // Returns the modification time in milliseconds, not a length, and 0 if the file does not
        // exist.
        File file = textWriter.locate(path);
        return file.lastModified();
    }

    // ************  Private methods  ************

    /**
     * Deletes given file. Does nothing if file does not exist.
     * @throws  IOException  If the file exist and deletion failed.
     */
    private static void deleteIfExists(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        // Deleting a read-only file can fail on some platforms, so write access is granted first.
        if (!file.canWrite()) {
            FilePermissionAccess.setWritable(file, true);
        }
        if (!file.delete()) {
            throw new IOException("Could not delete file " + file.getAbsolutePath());
        }
    }

    /**
     * Copies a stream up to given length to the given file.
     * @param data  Data to write. Ignored if length is zero.
     * @param length  Maximum number of bytes to write.
     */
    private static void copyStream(File file, int length, InputStream data) throws IOException {
        if (length == 0) {
            // An existing file is left as it is; createNewFile's false result is ignored.
            file.createNewFile();
            return;
        }

        OutputStream output = new FileOutputStream(file);
        try {

            // Reads at most the remaining bytes, so the stream is never read past length: 300000
            // bytes take 131072, 131072 and 37856.
            final byte[] buffer = new byte[128 * 1024];
            int remaining = length;
            while (remaining > 0) {
                int len = Math.min(remaining, buffer.length);
                len = data.read(buffer, 0, len);
                // End of stream before length stops copying without an error.
                if (len < 0) {
                    break;
                }
                remaining -= len;
                output.write(buffer, 0, len);
            }
        } finally {
            // A failure while closing, including a failed final flush, is swallowed.
            try {
                output.close();
            } catch (IOException e) {
                /* nothing to do */ }
        }
    }

    /**
     * Sets the modified date of the file.
     *
     * @param date  Modified date. Does nothing if null.
     * @param file  The file to which the modified date should be applied.
     */
    private static void applyModifiedDate(Date date, File file) {
        if (date != null) {
            file.setLastModified(date.getTime());
        }
    }

    /**
     * Receives into a temporary file and lets templates.compare transfer it to the destination.
     */
    private void writeViaTempFile(
        File destination,
        int length,
        InputStream inputStream,
        Date date,
        ContentReaderFactory readerFactory)
        throws IOException {

        // An existing destination is deleted, while a missing one is created empty together with
        // its parent directories.
        if (destination.exists()) {
            deleteIfExists(destination);
        } else {
            destination.getParentFile().mkdirs();
            destination.createNewFile();
        }

        // A null tempDir makes createTempFile use the system default temporary directory.
        final File tempFile = File.createTempFile("receiving", null, tempDir);
        try {
            copyStream(tempFile, length, inputStream);
            templates.compare(tempFile, destination, readerFactory);
            applyModifiedDate(date, destination);
        } finally {
            // The temporary file is removed even when copying or transfer fails; the delete result
            // is ignored.
            tempFile.delete();
        }
    }

}
