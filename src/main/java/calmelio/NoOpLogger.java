/*
 * Implements RemoteOperations as a sink that drops every call except sendRemoveDirectory, whose
 * argument is forwarded to the TokenSet supplied at creation. Callers get it through create as the
 * interface type, so it can stand wherever a RemoteOperations is expected while only that one call
 * has an effect.
 */
package calmelio;

import java.util.Date;

public final class NoOpLogger implements RemoteOperations {

    private final TokenSet sink;

    public static RemoteOperations create(TokenSet sink) {
        return new NoOpLogger(sink);
    }

    private NoOpLogger(TokenSet sink) {
        // The sink must be non-null, because sendRemoveDirectory calls it without a check.
        ValidationChecks.checkNotNull(sink);
        this.sink = sink;
    }

    public final void flush() {
    }

    public final void sendCommand(String command) {
    }

    public final void sendDirectory(String directory) {
    }

    public final void sendFile(String file) {
    }

    public final void sendDelete(String text) {
    }

    public final void sendText(String file, String text, String lineDelim) {
    }

    public final void sendBinary(String file, String text, String lineDelim) {
    }

    public final void expectText(String file, String message) {
    }

    public final void expectBinary(String file, String lineDelim) {
    }

    public final void expectRevision(String file, String revision) {
    }

    public final void expectStatus(String file, String status) {
    }

    public final void expectMessage(String message, String tokens) {
    }

    public final void expectEntry(String file, String entry) {
    }

    public final void expectPath(String path, String tokens) {
    }

    public final void expectDelta(String msg, String revision, String text) {
    }

    public final void setModifiedDate(Date modifiedDate) {
    }

    public final void sendMessage(String text) {
    }

    /**
     * The streams passed to the stream-taking methods are neither read nor closed here, so the
     * caller keeps ownership of them.
     */
    public final void sendFileWithMode(String path, int mode, ConnectionStreams streams) {
    }

    public final void sendRemove(String tokens) {
    }

    public final void sendFileContent(String path, String msg, String revision, String pipelined, int nbLines, ConnectionStreams streams) {
    }

    public final void sendPatchContent(String fileDescription, String msg, String revision, String pipelined, int nbLines, ConnectionStreams streams) {
    }

    public final void sendRemoveDirectory(String tokens) {
        // The tokens go to the sink as given, with no parsing here.
        sink.setTokens(tokens);
    }

}
