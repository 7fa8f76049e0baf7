/*
 * Runs CVS client/server conversations, and each public call opens its own connection and closes
 * its streams in a finally block. A handshake sends a capability request and a protocol-version
 * request, reads the replies into the shared token set, then queues UseUnchanged and Root. execute
 * first negotiates optional features the server listed, then sends the producer's requests and the
 * command, and reads responses until one of them decides a status. readCvsrcSettings instead asks
 * for cvsrc data and returns the option tokens given for one command. Cancellation is polled
 * before every request and between responses, and it surfaces as CommandAbortedException.
 */
package calmelio;

import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public final class CvsRequestProcessor {
    private static final EventSink LOG;

    static {
        LOG = ConnectionRegistry.connect("javacvs.requestprocessor");
    }

    private final StreamWrapper streamFactory;
    private final FileSink sink;
    private final ConditionCheck cancelCheck;
    /**
     * Server capabilities learned during the handshake; every later supported-request check on
     * this instance reads this same set.
     */
    private final TokenSet tokens = new TokenSet();

    public CvsRequestProcessor(FileSink sink, StreamWrapper streamFactory, ConditionCheck cancelCheck) {
        ValidationChecks.checkNotNull(sink);
        ValidationChecks.checkNotNull(streamFactory);
        ValidationChecks.checkNotNull(cancelCheck);

        this.streamFactory = streamFactory;
        this.cancelCheck = cancelCheck;
        this.sink = sink;
    }

    /**
     * Negotiation opens the connection, so it precedes the try. Nothing from the producer is
     * written until the command name has been found among the server's tokens. The producer writes
     * through a ChainedHandler bound to this processor and these streams, and only then is the
     * command itself sent. The result is the status decided by readResponses, using operations
     * built over the file sink.
     */
    public final boolean execute(ResultProducer producer, EventHandler handler, AppContext context, DisplayOptions options) throws ClientException {
        LineItem lk = producer.getResult();

        ConnectionStreams streams = negotiate(options, context);

        try {
            // An unsupported command throws before any producer output, and the finally block
            // still closes the connection.
            if (!tokens.contains(lk.getText())) {
                throw new UnsupportedRequestException(lk.getText());
            }

            LOG.onUpdate("Processing command requests");

            ChainedHandler chainedHandler = new ChainedHandler(this, context, streams, handler);

            producer.process(chainedHandler, context);

            sendRequest(lk, streams);

            RemoteOperations ops = CvsOperations.create(context, sink);

            return readResponses(streams, ops);
        } catch (CvsIOException c) {
            throw new CommandAbortedException();
        } catch (IOException e) {
            throw new CommandIOException(e);
        } finally {
            LOG.onUpdate("Closing connection");
            streams.close();
        }
    }

    /**
     * Returns the empty set when the server lacks the cvsrc request, or when the announced size is
     * zero, negative or not a number. Otherwise it returns the tokens of the last line that begins
     * with command.
     */
    public final Set readCvsrcSettings(final String command, AppContext context) throws ClientException {
        ConnectionStreams streams = connect(context);

        String line;
        StringBuffer buf;
        int responseCount;

        try {
            handshake(streams, context);

            if (!tokens.contains(CommandTypes.CVSRC.getText())) {
                return Collections.EMPTY_SET;
            }

            LOG.onUpdate("Processing command requests");

            sendRequest(CommandTypes.CVSRC, streams);

            LOG.onUpdate("Flushing output stream");

            streams.flushAll();

            Reader receiver = streams.getReader();

            buf = new StringBuffer(32);
            LOG.onUpdate("Expecting cvsrc2 data");

            // The first word of the reply, ending at a space or newline, is the number of
            // characters that follow.
            line = readLine(receiver, buf, true);
            // A non-numeric word parses to 0 and so yields the empty set.
            responseCount = parseIntOrZero(line);

            if (responseCount <= 0) {
                return Collections.EMPTY_SET;
            }

            Set result = new HashSet();

            buf.setLength(0);

            // Each character read counts against responseCount, line breaks included. The loop
            // therefore stops exactly after the announced size, or earlier at end of stream. For
            // example, the size 13 with "update -d -P\n" consumes the whole line and stops on the
            // newline.
            for (int i = receiver.read(); i >= 0; i = receiver.read()) {
                if ((i == '\n') || (i == '\r')) {
                    collectMatchingTokens(command, buf, result);
                    buf.setLength(0);
                }
                else {
                    buf.append((char)i);
                }

                if (--responseCount == 0) {
                    break;
                }
            }

            // Handles a final line that had no line break, or that was cut off when the count ran
            // out.
            collectMatchingTokens(command, buf, result);

            return result;
        } catch (CvsIOException c) {
            throw new CommandAbortedException();
        } catch (IOException e) {
            LOG.onError("", e);
            throw new CommandIOException(e);
        } finally {
            LOG.onUpdate("Closing connection");
            streams.close();
        }
    }

    /**
     * The line must start with command character by character. Each match clears result first, so
     * the last matching line wins: command "update" and the line "update -d -P" give {"-d", "-P"}.
     */
    private void collectMatchingTokens(final String command, StringBuffer buf, Set result) {
        boolean matches = false;

        if (buf.length() >= command.length()) {
            matches = true;

            for (int i = 0; i < command.length(); i++) {
                if (buf.charAt(i) != command.charAt(i)) {
                    matches = false;
                    break;
                }
            }
        }

        if (matches) {
            result.clear();

            // Splits on spaces only; StringTokenizer drops empty tokens, so repeated spaces add
            // nothing.
            StringTokenizer enumerator = new StringTokenizer(buf.substring(command.length()), " ", false);

            while (enumerator.hasMoreTokens()) {
                String next = enumerator.nextToken();
                result.add(next);
            }
        }
    }

    /**
     * Integer.parseInt also throws NumberFormatException for null and empty text, so those cases
     * give 0 as well.
     */
    private static int parseIntOrZero(String text)
    {
        try {
            return Integer.parseInt(text);
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens the connection and sends each optional request only when the token set lists it. Any
     * throwable closes the streams before it is rethrown, so callers receive streams only on
     * success and own closing them.
     */
    private ConnectionStreams negotiate(DisplayOptions options, AppContext context) throws ClientException
    {
        ConnectionStreams streams = connect(context);

        try {
            try {
                handshake(streams, context);

                // The server's version reply is read as a whole line (stopAtSpace false) and is
                // only logged.
                if ((context.getHostName() != null) && tokens.contains("client-version")) {
                    sendRequest(new ClientVersionRequest(context.getHostName()), streams);

                    streams.flushAll();

                    StringBuffer buf = new StringBuffer();

                    readLine(streams.getReader(), buf, false);

                    LOG.onUpdate("server version = " + buf.toString());
                }

                if (options.isFollowLinks() && tokens.contains("Gzip-stream")) {
                    // The request travels uncompressed, and compression is switched on only after
                    // it has been written.
                    sendRequest(new GzipStreamFormat(), streams);

                    LOG.onUpdate("Switching to gzipped transfer");
                    streams.enableGzip();
                }

                // Each enabled display option sends its own fixed global option argument, and all
                // of them are skipped when the server lacks Global_option.
                if (tokens.contains("Global_option")) {
                    if (options.isWrapLines()) {
                        sendRequest(new GlobalOptionArgs("-r"), streams);
                    }

                    if (options.isShowHidden()) {
                        sendRequest(new GlobalOptionArgs("-n"), streams);
                    }

                    if (options.isIgnoreCase()) {
                        sendRequest(new GlobalOptionArgs("-l"), streams);
                    }

                    if (options.isRecursive()) {
                        sendRequest(new GlobalOptionArgs("-q"), streams);
                    }
                }

                // The Case request is sent only when the client JVM runs on Windows and the server
                // supports it.
                String osname = System.getProperty("os.name");
                if (osname.startsWith("Windows") && tokens.contains("Case")) {
                    sendRequest(new CaseNode(), streams);
                }

                // The context's offline flag is what switches the streams to UTF-8 transfer.
                if (context.isOffline()) {
                    LOG.onUpdate("Enabling UTF-8-transfer");
                    streams.useUnicode();
                }
            } catch (CvsIOException c) {
                throw new CommandAbortedException();
            } catch (IOException e) {
                LOG.onError("", e);
                throw new CommandIOException(e);
            }
        } catch (Throwable t)
        {
            streams.close();
            throw t;
        }

        return streams;
    }

    /**
     * Every failure to connect is rewrapped as a ClientException that carries the original
     * CvsException.
     */
    private ConnectionStreams connect(AppContext context) throws ClientException {
        LOG.onUpdate("Creating connection");

        try {
            Connection connection = context.getEnvironment().connect(cancelCheck, streamFactory);
            return new ConnectionStreams(connection, streamFactory);
        }
        catch (CvsException ds) {
            throw new ClientException(ds, "Could not establish connection!");
        }
    }

    /**
     * The order matters. Capability and version requests go first, and readResponses flushes them
     * so their replies can fill tokens. An uninitialized token set aborts with
     * InvalidRequestException. UseUnchanged and Root are only queued here and reach the server
     * with the next flush.
     */
    private void handshake(ConnectionStreams streams, AppContext context) throws IOException, InvalidRequestException {
        sendRequest(new ValidResponsesCapability(), streams);
        sendRequest(new ProtocolVersionRequest(), streams);

        readResponses(streams, NoOpLogger.create(tokens));

        if (!tokens.isInitialized()) {
            throw new InvalidRequestException();
        }

        sendRequest(new UseUnchangedOption(), streams);

        sendRequest(new RootRequest(context.getWorkspace().getPath()), streams);
    }

    /**
     * Writes only the request's name and does not flush. The cancel check before each write lets a
     * long batch of requests stop between any two of them.
     */
    private void sendRequest(NamedSource request, ConnectionStreams streams) throws IOException
    {
        checkCancelled();

        LOG.onUpdate("Sending request '" + request.getName() + "'");

        streams.getWriter().write(request.getName());
    }

    private void checkCancelled() throws CvsIOException {
        if (cancelCheck.isSatisfied()) {
            LOG.onUpdate("Cancel detected");
            throw new CvsIOException();
        }
    }

    /**
     * Flushes first so that all queued requests reach the connection before any reply is awaited.
     * Each line's first word goes to the ResponseReader, and the first non-null status it returns
     * ends the loop with that value. An empty word ends it with false.
     */
    private boolean readResponses(ConnectionStreams streams,
                                  RemoteOperations ops) throws
        IOException {
        LOG.onUpdate("Flushing output stream");

        streams.flushAll();

        LOG.onUpdate("Expecting responses");

        ResponseReader responses = new ResponseReader(ops);
        StringBuffer buf = new StringBuffer(32);

        while (true) {
            String line = readLine(streams.getReader(), buf, true);

            LOG.onUpdate("Got response '" + line + "'");

            // readLine returns "" at end of stream or when a line starts with a space or newline,
            // and either case is treated as the end of the responses.
            if (line.length() == 0) {
                break;
            }

            Boolean status;

            if ((status = responses.readResponse(line, streams)) != null) {
                return status.booleanValue();
            }

            checkCancelled();
        }

        return false;
    }

    /**
     * Clears and reuses buf, and drops the delimiter that stopped it. '\r' is kept as text. With
     * stopAtSpace, "E msg" yields "E" and leaves "msg" unread in the reader for the response
     * handling.
     */
    private static String readLine(Reader reader, StringBuffer buf, boolean stopAtSpace)
        throws IOException {
        buf.setLength(0);

        for (int i = reader.read(); i >= 0; i = reader.read()) {
            if ((i == '\n') || (stopAtSpace && (i == ' '))) {
                break;
            }

            buf.append((char) i);
        }

        return buf.toString();
    }

    /**
     * Package-level route for sending a request through this processor, so it gets the same cancel
     * check and logging.
     */
    static void forwardRequest(CvsRequestProcessor processor, NamedSource request, ConnectionStreams streams) throws IOException {
        processor.sendRequest(request, streams);
    }

    /**
     * Flagged uploads go through the binary transmitter and all others as text, each given this
     * processor's cancel check.
     */
    static void sendFile(CvsRequestProcessor processor, FileFlag upload, ConnectionStreams streams, FileTransmitter sender) throws IOException {
        RemoteFilePath file = upload.getFile();

        if (upload.isFlagged()) {
            LOG.onUpdate("Sending binary file " + file);
            sender.transmitBinary(file, processor.cancelCheck, streams);
            return;
        }

        LOG.onUpdate("Sending text file " + file);
        sender.transmitText(file, processor.cancelCheck, streams);
    }

}
