/*
 * Sends local working files over a connection's streams and answers queries about local files,
 * finding each remote path through a LocalFileLocator. Both transmit methods write the length as
 * decimal text on the writer, then copy the bytes to the raw output in chunks. They poll a
 * ConditionCheck after each chunk and throw CvsIOException when it is satisfied. Text files are
 * first converted by the FileExporter into another file, and that converted file is what gets
 * sized, sent and finally deleted; binary files are sent as they are.
 */
package calmelio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class FileTransmitter {

    private static final EventSink log;
    private final FileExporter preprocessor;
    private final LocalFileLocator pathResolver;

    public FileTransmitter(final FileExporter preprocessor, final LocalFileLocator pathResolver) {
        ValidationChecks.checkNotNull(preprocessor);
        ValidationChecks.checkNotNull(pathResolver);
        this.preprocessor = preprocessor;
        this.pathResolver = pathResolver;
    }

    public final void transmitText(final RemoteFilePath repositoryPath3, final ConditionCheck conditionCheck,
                    final ConnectionStreams connectionStreams) throws IOException {
        if (FileTransmitter.log.isReady()) {
            FileTransmitter.log.onSuccess("Transmit text file " + repositoryPath3);
        }
        final File locate;
        // A missing file fails here with its absolute path, before any conversion or output.
        if (!(locate = this.pathResolver.locate(repositoryPath3)).exists()) {
            throw new FileNotFoundException("File '" + locate.getAbsolutePath() + "' does not exist.");
        }
        FileTransmitter.log.onSuccess(" Preprocessing file");
        final File convert;
        // The length sent is that of the converted file, because conversion can change the byte
        // count.
        long length = (convert = this.preprocessor.convert(locate, connectionStreams.asWriterFactory())).length();
        writeLength(connectionStreams.getWriter(), length);
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(convert));
            final OutputStream rawOutput = connectionStreams.getRawOutput();
            // Each read asks for no more than remains and at most 32768 bytes, so 70000 bytes are
            // read as 32768, 32768 and then 4464.
            final byte[] array = new byte[32768];
            while (length > 0L) {
                final int read = bufferedInputStream.read(array, 0, (length < 32768L) ? ((int) length) : 32768);
                length -= read;
                rawOutput.write(array, 0, read);
                // The check runs after each chunk is written, so an abort can leave part of the
                // file already sent.
                if (conditionCheck.isSatisfied()) {
                    throw new CvsIOException();
                }
            }
            rawOutput.flush();
            FileTransmitter.log.onSuccess(" File transmitted");
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ex) {
                    FileTransmitter.log.onError("", ex);
                }
            }
            // The delete sits in finally, so the converted file is removed even when the copy
            // fails or is aborted.
            this.preprocessor.delete(convert);
        }
    }

    public final void transmitBinary(final RemoteFilePath repositoryPath3, final ConditionCheck conditionCheck,
                    final ConnectionStreams connectionStreams) throws IOException {
        if (FileTransmitter.log.isReady()) {
            FileTransmitter.log.onSuccess("Transmit binary file " + repositoryPath3);
        }
        final File locate;
        // A missing file has length 0, and opening the stream below throws before the length is
        // sent.
        long length = (locate = this.pathResolver.locate(repositoryPath3)).length();
        final BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(locate));
        try {
            writeLength(connectionStreams.getWriter(), length);
            final OutputStream rawOutput = connectionStreams.getRawOutput();
            final byte[] array = new byte[32768];
            while (length > 0L) {
                final int read = bufferedInputStream.read(array, 0, (length < 32768L) ? ((int) length) : 32768);
                length -= read;
                rawOutput.write(array, 0, read);
                if (conditionCheck.isSatisfied()) {
                    throw new CvsIOException();
                }
            }
            rawOutput.flush();
            FileTransmitter.log.onSuccess(" File transmitted");
        } finally {
            // Close errors are swallowed here, while the text path logs them.
            try {
                bufferedInputStream.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Names of plain files go into the first collection and names of subdirectories into the
     * second; an entry named "CVS" is skipped. Either collection may be null to leave that kind
     * out.
     */
    public final void listDirectory(final RemotePath path, final Collection collection, final Collection collection2) {
        for (final File file : (List<File>) FileUtils.listFiles(this.pathResolver.locate(path))) {
            final String name;
            if (!(name = file.getName()).equals("CVS")) {
                if (file.isDirectory()) {
                    if (collection2 != null) {
                        collection2.add(name);
                    }
                } else {
                    if (collection == null) {
                        continue;
                    }
                    collection.add(name);
                }
            }
        }
    }

    public final boolean fileExists(final RepoPath path) {
        return this.pathResolver.locate(path).exists();
    }

    /**
     * On an IOException this logs the error and returns owner-read-only permissions instead of
     * throwing.
     */
    public final FilePermissions getFileMode(final RemoteFilePath repositoryPath3) {
        try {
            return FilePermissionAccess.getPermissions(this.pathResolver.locate(repositoryPath3));
        } catch (IOException ex) {
            FileTransmitter.log.onError("IOError obtaining file permissions for " + repositoryPath3.getPath(), ex);
            return FilePermissions.OWNER_READ_ONLY;
        }
    }

    public final boolean isModifiedSince(final RemoteFilePath repositoryPath3, final Date date) {
        final long modTime;
        // Returns true when TimestampUtil.isSameTimestamp judges the file's modification time and
        // the date to differ.
        return !TimestampUtil.isSameTimestamp(modTime = this.getModTime(repositoryPath3), date.getTime());
    }

    public final long getModTime(final RemoteFilePath repositoryPath3) {
        return this.pathResolver.locate(repositoryPath3).lastModified();
    }

    private static void writeLength(final Writer writer, final long n) throws IOException {
        if (FileTransmitter.log.isReady()) {
            FileTransmitter.log.onSuccess(" File length " + n);
        }
        // The length is written as decimal text followed by a newline (10), so 1234 is sent as
        // "1234\n". It is flushed so it reaches the connection before the bytes, which go out
        // through the separate raw stream.
        writer.write(String.valueOf(n));
        writer.write(10);
        writer.flush();
    }

    static {
        log = ConnectionRegistry.connect("javacvs.filereader");
    }
}
