/*
 * Runs the protocol layer against a live "cvs server" child process, using a throwaway repository
 * that the cvs command line builds once for the whole class. Each test starts its own server and
 * does the valid-requests handshake. It then writes raw request lines and feeds response names one
 * at a time to ResponseReader, which calls a RemoteOperations proxy. Recorder logs those calls in
 * order so the test can check methods and arguments, reading file bytes straight from the raw
 * input. The repository in dir is shared static state: createRepository must run before any test
 * and deleteRepository removes it afterwards.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The protocol layer against a real "cvs server" process (Debian's cvs): the handshake, the
 * responses and the files they carry, plain and gzipped, and the switch to UTF-8.
 */
public class CvsProtocolRulesTest {

    /**
     * Shared by every test; root is the repository path, sent both in the Root request and as the
     * line after each Directory request.
     */
    private static File dir;
    private static String root;
    /**
     * Holds NUL, 0xff, LF and CR, so any line-ending or charset translation shows up as a mismatch
     * when the file is compared as ISO-8859-1 text, where each byte is one char.
     */
    private static final byte[] BINARY = {0, 1, 2, (byte) 0xff, '\n', '\r', 'z'};

    @BeforeClass
    public static void createRepository() throws Exception {
        dir = Files.createTempDirectory("cvs-protocol").toFile();
        root = new File(dir, "root").getAbsolutePath();
        // run fails the assertion on a non-zero exit, so a failed init stops the class before any
        // test runs.
        run(dir, "cvs", "-d", root, "init");
        File imp = new File(dir, "import");
        imp.mkdir();
        Files.write(new File(imp, "a.txt").toPath(), "hello\nworld\n".getBytes(StandardCharsets.ISO_8859_1));
        Files.write(new File(imp, "b.bin").toPath(), BINARY);
        // The unicode test asks for this name after switching the streams to UTF-8.
        Files.write(new File(imp, "\u00fc.txt").toPath(), "u\n".getBytes(StandardCharsets.ISO_8859_1));
        run(imp, "cvs", "-d", root, "import", "-ko", "-m", "init", "mod", "vendor", "start");
    }

    @AfterClass
    public static void deleteRepository() throws Exception {
        // Runs from the parent directory because dir itself is being removed.
        run(dir.getParentFile(), "rm", "-rf", dir.getAbsolutePath());
    }

    @Test
    public void handshakeListsTheValidRequestsAndErrorsEndACommand() throws Exception {
        ConnectionStreams streams = open();
        try {
            TokenSet tokens = new TokenSet();
            // The TokenSet given to the logger collects the request names the server lists in
            // Valid-requests, and TRUE means the reply ended with ok.
            assertEquals(Boolean.TRUE, handshake(streams, NoOpLogger.create(tokens)));
            assertTrue(tokens.contains("Gzip-stream"));
            assertTrue(tokens.contains("Argumentx"));
            assertFalse(tokens.contains("cvsrc"));

            Recorder ops = new Recorder();
            // The repository path is the line that follows "Directory .", and "co" starts the
            // command with the arguments sent before it.
            send(streams, "Root " + root, "Argument nosuchmodule", "Directory .", root, "co");
            assertEquals(Boolean.FALSE, readResponses(streams, ops.proxy()));
            // E lines go to sendDirectory, and the error response ends the command
            assertTrue(ops.find("sendDirectory").get(0).toString().contains("nosuchmodule"));
            // The error response is the last call recorded, and it arrives as sendCommand.
            assertEquals("sendCommand", ops.last().get(0));
        } finally {
            streams.close();
        }
    }

    @Test
    public void checkoutDeliversEachFileWithItsExactBytesPlainAndGzipped() throws Exception {
        for (int gzip = 0; gzip < 2; gzip++) {
            ConnectionStreams streams = open();
            try {
                assertEquals(Boolean.TRUE, handshake(streams, NoOpLogger.create(new TokenSet())));
                if (gzip == 1) {
                    // The request itself goes out uncompressed, and enableGzip wraps the streams
                    // only afterwards, so every later request and response is compressed; swapping
                    // these two steps would break the stream.
                    send(streams, "Gzip-stream 6");
                    streams.enableGzip();
                }
                Recorder ops = new Recorder();
                send(streams, "Root " + root, "Argument mod", "Directory .", root, "co");
                assertEquals(Boolean.TRUE, readResponses(streams, ops.proxy()));

                List updated = ops.find("sendFileContent");
                assertEquals(3, updated.size());
                // Element 0 is the method name, then directory, path, entry line, mode, length,
                // and the contents Recorder read in place of the streams argument.
                List a = (List) updated.get(0);
                assertEquals("mod/", a.get(1));
                assertEquals("mod/a.txt", a.get(2));
                assertTrue(a.get(3).toString().startsWith("/a.txt/1.1.1.1/"));
                assertTrue(a.get(4).toString().startsWith("u=rw,g="));
                assertEquals("hello\nworld\n", a.get(6));
                List b = (List) updated.get(1);
                assertEquals(new String(BINARY, StandardCharsets.ISO_8859_1), b.get(6));
                // every file comes with its modification time first
                assertEquals(3, ops.find("setModifiedDate").size());
                assertNotNull(((List) ops.find("setModifiedDate").get(0)).get(1));
                // Exactly one of the three imported files is announced as binary.
                assertEquals(1, ops.find("expectBinary").size());
                assertEquals("flush", ops.last().get(0));
            } finally {
                streams.close();
            }
        }
    }

    @Test
    public void unicodeSwitchTakesEffectOnTheOpenStreams() throws Exception {
        ConnectionStreams streams = open();
        try {
            assertEquals(Boolean.TRUE, handshake(streams, NoOpLogger.create(new TokenSet())));
            // Switches the reader and writer of streams that are already open, so the non-ASCII
            // names in the requests and replies below go as UTF-8.
            streams.useUnicode();
            Recorder ops = new Recorder();
            // The second file is not in the repository, so only the first is delivered, and the
            // server's complaint about the missing one reaches sendDirectory.
            send(streams, "Root " + root, "Argument mod/\u00fc.txt", "Argument mod/\u20ac.txt",
                "Directory .", root, "co");
            readResponses(streams, ops.proxy());
            List updated = ops.find("sendFileContent");
            assertEquals(1, updated.size());
            assertEquals("mod/\u00fc.txt", ((List) updated.get(0)).get(2));
            assertTrue(ops.find("sendDirectory").toString().contains("\u20ac.txt"));
        } finally {
            streams.close();
        }
    }

    /** A binary file that is gone when it is to be sent ends the command before its length goes out. */
    @Test
    public void missingBinaryFileSendsNoLength() throws Exception {
        // Collects every byte the layer writes, so the test can show that nothing at all was sent.
        final java.io.ByteArrayOutputStream sent = new java.io.ByteArrayOutputStream();
        Connection connection = new Connection() {
            public InputStream getInputStream() {
                return new java.io.ByteArrayInputStream(new byte[0]);
            }

            public OutputStream getOutputStream() {
                return sent;
            }

            public void execute(StreamWrapper wrapper) {
            }

            public void close() {
            }
        };
        ConnectionStreams streams = new ConnectionStreams(connection, (StreamWrapper) PassThroughStreams.getInstance());
        // LocalFileLocator resolves names under dir, where gone.bin does not exist, so the
        // transmitter fails when it opens the file.
        FileTransmitter files = ViewKey.of(new ProjectSettings(), new GlobalPreferences()).lookup(new LocalFileLocator(dir));
        try {
            files.transmitBinary(RemoteFilePath.create("gone.bin"), new DisabledCheck(), streams);
            fail("a missing file was sent");
        } catch (java.io.FileNotFoundException expected) {
        }
        // Pushes out anything still buffered, so the zero-size check covers buffered bytes too.
        streams.flushAll();
        assertEquals(0, sent.size());
    }

    /** Starts "cvs server" and hands its streams to the layer. */
    private static ConnectionStreams open() throws IOException {
        // -f makes cvs skip reading ~/.cvsrc, and discarding stderr keeps an unread pipe from
        // filling up and blocking the server.
        final Process process = new ProcessBuilder("cvs", "-f", "server").directory(dir)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Connection connection = new Connection() {
            public InputStream getInputStream() {
                return process.getInputStream();
            }

            public OutputStream getOutputStream() {
                return process.getOutputStream();
            }

            public void execute(StreamWrapper wrapper) {
            }

            public void close() {
                // Killing the process is how every test that uses open ends its server.
                process.destroy();
            }
        };
        return new ConnectionStreams(connection, (StreamWrapper) PassThroughStreams.getInstance());
    }

    private static Boolean handshake(ConnectionStreams streams, RemoteOperations ops) throws IOException {
        // Valid-responses tells the server which responses the client handles, and valid-requests
        // asks for the server's list, which ends with ok.
        send(streams, "Valid-responses E M MT Updated Checked-in ok error Clear-static-directory"
            + " Valid-requests Merged Removed Copy-file Mod-time Mode Kopt Template"
            + " Set-static-directory Module-expansion Clear-sticky Set-sticky New-entry",
            "valid-requests");
        return readResponses(streams, ops);
    }

    private static void send(ConnectionStreams streams, String... lines) throws IOException {
        Writer writer = streams.getWriter();
        for (String line : lines) {
            writer.write(line + "\n");
        }
    }

    /** Reads response names as CvsRequestProcessor does until one gives a status. */
    private static Boolean readResponses(ConnectionStreams streams, RemoteOperations ops) throws IOException {
        // Requests may still sit in a buffer, and reading first would block on a server that never
        // saw them.
        streams.flushAll();
        ResponseReader reader = new ResponseReader(ops);
        while (true) {
            StringBuffer name = new StringBuffer();
            Reader in = streams.getReader();
            // A response name ends at a space, a newline or end of stream, and the rest of the
            // line is left for ResponseReader.
            for (int c = in.read(); c >= 0 && c != ' ' && c != '\n'; c = in.read()) {
                name.append((char) c);
            }
            // An empty name means the stream ended or a blank line came, so null is returned and
            // no status is reported.
            if (name.length() == 0) {
                return null;
            }
            // A null status marks a response that does not end the command, such as M or Updated,
            // so the loop goes on to the next response.
            Boolean status = reader.readResponse(name.toString(), streams);
            if (status != null) {
                return status;
            }
        }
    }

    /** Records each call as [method, arguments...]; a file's bytes are read as the last one. */
    private static final class Recorder implements InvocationHandler {
        private final List calls = new ArrayList();

        RemoteOperations proxy() {
            return (RemoteOperations) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {RemoteOperations.class}, this);
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws IOException {
            List call = new ArrayList();
            call.add(method.getName());
            for (int i = 0; args != null && i < args.length; i++) {
                if (args[i] instanceof ConnectionStreams) {
                    // Relies on the length being the argument just before the streams, which is
                    // the order sendFileContent takes them.
                    int length = ((Integer) args[i - 1]).intValue();
                    byte[] bytes = new byte[length];
                    InputStream in = ((ConnectionStreams) args[i]).getRawInput();
                    // A single read may return fewer bytes than asked for, so the loop keeps
                    // reading until length bytes are in.
                    for (int n = 0; n < length; n += in.read(bytes, n, length - n)) {
                    }
                    call.add(new String(bytes, StandardCharsets.ISO_8859_1));
                } else {
                    call.add(args[i]);
                }
            }
            calls.add(call);
            return null;
        }

        List find(String method) {
            List found = new ArrayList();
            for (Object call : calls) {
                if (((List) call).get(0).equals(method)) {
                    found.add(call);
                }
            }
            return found;
        }

        List last() {
            // Throws when nothing has been recorded.
            return (List) calls.get(calls.size() - 1);
        }
    }

    private static void run(File workDir, String... command) throws Exception {
        // Output is merged and discarded so a full pipe cannot stall the command before waitFor
        // returns its exit code.
        Process process = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, process.waitFor());
    }
}
