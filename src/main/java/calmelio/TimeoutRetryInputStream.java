package calmelio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

/**
 * Filter for input streams which handles socket timeouts properly. This stream
 * will wait until either the given input stream is readable or the total timeout
 * has been reached. If the stream timed out, then a <code>SocketTimeoutException</code>
 * is thrown; if reading was cancelled, then a <code>CvsIOException</code> is thrown.
 * If the socket timeout is non-positive, then the number of retries is unlimited.
 *
 */
public final class TimeoutRetryInputStream extends FilterInputStream {
    /**
     * This is the per-read socket timeout in ms, read from the calmelio.socket.timeout property
     * with a default of 500, and kept within 0 to 1,800,000.
     */
    public static final int SOCKET_TIMEOUT_MS = RangeUtil.clamp(0, Integer.getInteger("calmelio.socket.timeout", 500).intValue(), 30 * 60 * 1000);
    private final int maxRetries;
    private final ConditionCheck cancelCheck;

    /**
     * Constructs a new retry input stream whose timeout retries are limited by
     * the total time.
     *
     * @param in      the input to read from
     * @param cancelCheck the monitor to test if the reading shall be cancelled
     * @param timeoutMs   the total timeout which is possible when reading from
     *                    the given stream
     */
    public TimeoutRetryInputStream(InputStream in, ConditionCheck cancelCheck, int timeoutMs) {
        super(in);

        Preconditions.requireNonNull(cancelCheck);

        this.cancelCheck = cancelCheck;
        // Ceiling division: 1200 ms with a 500 ms socket timeout gives (1200 + 499) / 500 = 3
        // attempts. A socket timeout of 0 makes attempts unlimited. A timeoutMs of 0 or less gives
        // zero attempts, so reads throw at once.
        maxRetries = SOCKET_TIMEOUT_MS > 0 ? (timeoutMs + SOCKET_TIMEOUT_MS - 1) / SOCKET_TIMEOUT_MS : Integer.MAX_VALUE;
    }

    /**
     * After each timeout, cancellation is checked first. After maxRetries timeouts a new
     * SocketTimeoutException is thrown, while other IOExceptions pass through.
     */
    public final int read() throws IOException {
        for (int i = 0; i < maxRetries; ++i) {
            try {
                return super.read();
            } catch (final SocketTimeoutException e) {
                // try again if we haven't reached the (first SocketTimeout + timeout)
                if (cancelCheck.isSatisfied()) {
                    throw new CvsIOException();
                }
            }
        }
        throw new SocketTimeoutException();
    }

    /**
     * Uses the same retry and cancel rule as read().
     */
    public final int read(byte[] b) throws IOException {
        for (int i = 0; i < maxRetries; ++i) {
            try {
                return super.read(b);
            } catch (final SocketTimeoutException e) {
                // try again if we haven't reached the (first SocketTimeout + timeout)
                if (cancelCheck.isSatisfied()) {
                    throw new CvsIOException();
                }
            }
        }
        throw new SocketTimeoutException();
    }

    /**
     * Uses the same retry and cancel rule as read().
     */
    public final int read(byte[] b, int off, int len) throws IOException {
        for (int i = 0; i < maxRetries; ++i) {
            try {
                return super.read(b, off, len);
            } catch (final SocketTimeoutException e) {
                // try again if we haven't reached the (first SocketTimeout + timeout)
                if (cancelCheck.isSatisfied()) {
                    throw new CvsIOException();
                }
            }
        }
        throw new SocketTimeoutException();
    }
}
