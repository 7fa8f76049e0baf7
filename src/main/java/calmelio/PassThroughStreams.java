/*
 * Implements a connection log that leaves streams untouched: both wrap methods return their
 * argument, and stdout and stderr share one NullOutputStream held by the instance. The constructor
 * is private, so getInstance returns the single shared instance.
 */
package calmelio;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The implementation of the dummy object.
 */
public final class PassThroughStreams implements ConnectionLog {
    private static final ConnectionLog instance = new PassThroughStreams();
    private PassThroughStreams() {}
    public static ConnectionLog getInstance() {
        return instance;
    }

    /**
     * The dummy output stream for disabled streams.
     */
    private final OutputStream nullSink = new NullOutputStream();


    /**
     * Returns the source itself, so reads go straight to it.
     */
    public final InputStream wrapInput(InputStream source) {
        return source;
    }

    public final OutputStream wrapOutput(OutputStream destination) {
        return destination;
    }

    public final OutputStream getStdout() {
        return nullSink;
    }

    public final OutputStream getStderr() {
        return nullSink;
    }

    public final void refresh() {
    }
}
