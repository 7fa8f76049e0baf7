/*
 * Sends one source to the server connection and then passes it along a chain. First the request
 * for the source is forwarded. Then, if the source has a file status, the file itself is sent.
 * Last, the next handler receives the source. The transfer options come from the context's
 * preferences once, when the handler is built.
 */
package calmelio;

import java.io.IOException;

final class ChainedHandler implements CommandWriter {
    private AppContext context;
    private ConnectionStreams streams;
    private EventHandler next;
    private CvsRequestProcessor executor;
    private final FileTransmitter options;

    ChainedHandler(CvsRequestProcessor executor, AppContext context, ConnectionStreams streams, EventHandler next) {
        this.executor = executor;
        this.context = context;
        this.streams = streams;
        this.next = next;
        this.options = context.getPreferences();
    }

    public final void writeTo(NamedSource source) throws IOException {
        // The request must go out before the file content, because the file follows its request on
        // the same streams.
        CvsRequestProcessor.forwardRequest(this.executor, source, this.streams);
        FileFlag fileStatus;
        if ((fileStatus = source.getStatus()) != null) {
            CvsRequestProcessor.sendFile(this.executor, fileStatus, this.streams, this.options);
        }
        // This is reached only if both writes returned normally. An IOException ends the call
        // before the next handler sees the source.
        this.next.handle(source);
    }
}
