package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands out recording wrappers for a process's output and error streams. refresh closes the
 * underlying streams and releases the stored name.
 */
final class ProcessStreams implements ConnectionLog {

    // the original stream these streams are based on
    private final OutputStream originalOutputStream;
    private final OutputStream originalErrorStream;

    // the recording wrappers handed out by 'getStdout()' and 'getStderr()'
    private final OutputStream wrappedOutputStream;
    private final OutputStream wrappedErrorStream;

    private final ConnectionLogFactory logFactory;
    private final String password;

    public ProcessStreams(final OutputStream outputStream, final OutputStream errorStream,
            final ConnectionLogFactory passwordStore,
            final String askPassPattern) {
        Preconditions.requireNonNull(outputStream);
        Preconditions.requireNonNull(errorStream);
        Preconditions.requireNonNull(passwordStore);
        Preconditions.requireNonNull((Object) askPassPattern);

        originalOutputStream = outputStream;
        originalErrorStream = errorStream;
        wrappedOutputStream = new NonClosingOutputStream(outputStream);
        wrappedErrorStream = new NonClosingOutputStream(errorStream);
        logFactory = passwordStore;
        password = askPassPattern;
    }

    /**
     * Wraps the specified {@code InputStream} so that all read bytes are
     * also written to the recorded output stream.
     */
    public InputStream wrapInput(final InputStream in) {
        // Bytes read from the input are copied to the recorded stdout stream.
        return new TeeInputStream(in, wrappedOutputStream);
    }

    /**
     * Wraps the specified {@code OutputStream} so that all written bytes are
     * also written to the recorded error stream.
     */
    public OutputStream wrapOutput(final OutputStream out) {
        // Bytes written to the output are copied to the recorded stderr stream.
        return new TeeOutputStream(out, wrappedErrorStream);
    }

    public OutputStream getStdout() {
        return wrappedOutputStream;
    }

    public OutputStream getStderr() {
        return wrappedErrorStream;
    }

    /**
     * Closes the original streams, not the wrappers. Close failures are ignored, so both closes
     * are tried and the name is always released.
     */
    @Override
    public void refresh() {
        try {
            originalOutputStream.close();
        } catch (final IOException e) {
            // ignore
        }
        try {
            originalErrorStream.close();
        } catch (final IOException e) {
            // ignore
        }

        // Releases the name passed to the constructor as askPassPattern.
        logFactory.releaseName(password);
    }

}
