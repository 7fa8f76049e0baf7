/*
 * Checks the pserver connection end to end. A login as alice followed by a checkout of "mod" must
 * list both of the module's files, and a wrong password must fail with the server's message. The
 * same checkout must also work through an HTTP, a SOCKS4 and a SOCKS5 proxy. Every test path goes
 * through checkOutFileList, which logs in with a PServerConnection over the given transport
 * factory and then writes the client requests by hand on the connection's streams. Each Proxy is a
 * thread that accepts one client, does its handshake, connects to the target the client named and
 * copies bytes both ways with two daemon threads.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The pserver method against the real pserver that .ci/pserver-setup.sh starts (user alice,
 * password secret, module "mod" with a.txt and sub/b.txt), directly and through HTTP and SOCKS
 * proxies that the test runs on loopback. Host, port and root come from system properties.
 */
public class ConnectionsPserverTest {

    /**
     * The pserver's address and repository root can be set by system properties so the tests run
     * against a server elsewhere; the defaults are loopback, the usual pserver port 2401 and
     * /srv/cvsroot.
     */
    private static final String HOST = System.getProperty("calmelio.test.pserver.host", "127.0.0.1");
    private static final int PORT = Integer.getInteger("calmelio.test.pserver.port", 2401).intValue();
    private static final String ROOT = System.getProperty("calmelio.test.pserver.root", "/srv/cvsroot");

    @Test
    public void loginChecksOutModuleAndWrongPasswordFails() throws Exception {
        TransportFactory direct = SocketTransportFactory.create(ConditionCheck.DEFAULT);
        // The list keeps the order of the server's "E Checking out" lines, so a.txt coming before
        // sub/b.txt is part of what is asserted.
        assertEquals("[mod/a.txt, mod/sub/b.txt]", checkOutFileList(direct).toString());

        PServerConnection wrong = new PServerConnection("alice", "wrong", HOST, new Integer(PORT), ROOT, 10000, direct);
        try {
            // execute performs the login; a rejected login has to surface as
            // AuthenticationFailedException with exactly this message, and anything else fails the
            // test.
            wrong.execute(PassThroughStreams.getInstance());
            fail("wrong password accepted");
        } catch (AuthenticationFailedException e) {
            assertEquals("Wrong password or unknown user.", e.getMessage());
        }
    }

    @Test
    public void proxySettingsConnectThroughEachProxyType() throws Exception {
        ProxyType[] types = { ProxyType.HTTP, ProxyType.SOCKS4, ProxyType.SOCKS5 };
        for (int i = 0; i < types.length; i++) {
            Proxy proxy = new Proxy(types[i]);
            try {
                ConnectionSettings settings = new ConnectionSettings();
                settings.setEnabled(true);
                settings.setType(types[i]);
                settings.setServer("127.0.0.1");
                settings.setPort(proxy.port());
                assertEquals("[mod/a.txt, mod/sub/b.txt]",
                    checkOutFileList(settings.createConnection(ConditionCheck.DEFAULT)).toString());
                // The proxy counts the clients it accepted; exactly one shows that the checkout
                // went through the proxy, and the type name labels a failure.
                assertEquals(types[i].toString(), 1, proxy.connections);
            } finally {
                // Only the listening socket is closed here; the tunnel's copy threads are daemons.
                proxy.close();
            }
        }
    }

    /** Logs in as alice and lists the files that "co -p mod" checks out. */
    private static List checkOutFileList(TransportFactory factory) throws Exception {
        // The login must succeed here, because checkOutFileList(Connection, String) starts writing
        // requests on the connection straight away.
        PServerConnection connection = new PServerConnection("alice", "secret", HOST, new Integer(PORT), ROOT, 10000, factory);
        connection.execute(PassThroughStreams.getInstance());
        return checkOutFileList(connection, ROOT);
    }

    /** Runs "co -p mod" over an open connection and lists the files the server checks out. */
    static List checkOutFileList(Connection connection, String root) throws Exception {
        ConnectionStreams streams = new ConnectionStreams(connection, PassThroughStreams.getInstance());
        try {
            Writer writer = streams.getWriter();
            // Root, Valid-responses, the two Argument lines and the Directory request (the
            // directory, then its repository path) set up the co that ends the batch, and -p makes
            // the server print file contents rather than write files.
            writer.write("Root " + root + "\n"
                + "Valid-responses ok error Valid-requests M E MT Checked-in Updated Created Merged Removed\n"
                + "Argument -p\nArgument mod\nDirectory .\n" + root + "\nco\n");
            // The requests are buffered, so without this flush the server would not see them and
            // the read loop would wait for a reply.
            streams.flushAll();
            List files = new ArrayList();
            Reader reader = streams.getReader();
            // Reads response lines up to the final "ok". An "error" line or an empty line fails at
            // once, so a failed checkout cannot end quietly with a short list. Only lines such as
            // "E Checking out mod/a.txt" name files, which gives "mod/a.txt".
            for (String line = ServerLineReader.readLine(reader); !line.equals("ok"); line = ServerLineReader.readLine(reader)) {
                assertTrue(line, !line.startsWith("error") && line.length() > 0);
                if (line.startsWith("E Checking out "))
                    files.add(line.substring("E Checking out ".length()));
            }
            return files;
        } finally {
            // Closed in finally so that a failed assertion still releases the streams.
            streams.close();
        }
    }

    /** A one-connection HTTP CONNECT, SOCKS4 or SOCKS5 proxy on loopback. */
    private static final class Proxy extends Thread {
        private final ProxyType type;
        /**
         * Port 0 picks a free port, the backlog of 1 suits the single client, and the socket is
         * bound to loopback.
         */
        private final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        /**
         * Written by the proxy thread and read by the test thread, hence volatile; run accepts
         * only once, so it never goes past one.
         */
        volatile int connections;

        Proxy(ProxyType type) throws IOException {
            this.type = type;
            // A daemon, so a proxy still blocked in accept cannot keep the JVM alive; the socket
            // is already listening from the field initializer before the thread starts or port()
            // is asked.
            setDaemon(true);
            start();
        }

        int port() {
            return server.getLocalPort();
        }

        void close() throws IOException {
            server.close();
        }

        public void run() {
            try {
                Socket client = server.accept();
                connections++;
                DataInputStream in = new DataInputStream(client.getInputStream());
                OutputStream out = client.getOutputStream();
                String host;
                int port;
                if (type == ProxyType.HTTP) {
                    BufferedReader lines = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"), 1);
                    // The request line has the form "CONNECT host:port HTTP/1.x", so its second
                    // word is the target; the header lines after it are skipped up to the blank
                    // line that ends them.
                    String target = lines.readLine().split(" ")[1];
                    while (lines.readLine().length() > 0) {
                    }
                    host = target.substring(0, target.lastIndexOf(':'));
                    port = Integer.parseInt(target.substring(target.lastIndexOf(':') + 1));
                    out.write("HTTP/1.0 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
                } else if (type == ProxyType.SOCKS4) {
                    // SOCKS4 request: the version and command bytes are skipped, then come the
                    // two-byte port, the four-byte address and the user id up to its zero byte.
                    in.readUnsignedByte();
                    in.readUnsignedByte();
                    port = in.readUnsignedShort();
                    byte[] ip = new byte[4];
                    in.readFully(ip);
                    while (in.read() > 0) {
                    }
                    host = (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff);
                    // A first address byte of zero marks the SOCKS4a form, in which the host name
                    // follows the user id as a zero-terminated string.
                    if (ip[0] == 0)
                        host = readZeroTerminated(in);
                    out.write(new byte[] { 0, 90, 0, 0, 0, 0, 0, 0 });
                } else {
                    // SOCKS5 greeting: the version byte is skipped and the list of offered methods
                    // is read and ignored; the reply chooses no authentication.
                    in.readUnsignedByte();
                    in.readFully(new byte[in.readUnsignedByte()]);
                    out.write(new byte[] { 5, 0 });
                    byte[] head = new byte[4];
                    in.readFully(head);
                    // The fourth header byte is the address type: 3 means a host name prefixed by
                    // its length, and anything else is read as a four-byte IPv4 address.
                    if (head[3] == 3) {
                        byte[] name = new byte[in.readUnsignedByte()];
                        in.readFully(name);
                        host = new String(name, "ISO-8859-1");
                    } else {
                        byte[] ip = new byte[4];
                        in.readFully(ip);
                        host = java.net.InetAddress.getByAddress(ip).getHostAddress();
                    }
                    port = in.readUnsignedShort();
                    out.write(new byte[] { 5, 0, 0, 1, 0, 0, 0, 0, 0, 0 });
                }
                // The success reply has to reach the client before the tunnel opens, because the
                // client waits for it before sending pserver traffic.
                out.flush();
                Socket target = new Socket(host, port);
                // One thread copies server to client and one copies client to server; run returns
                // at once and each direction ends on its own at end of stream.
                pipe(target.getInputStream(), out);
                pipe(in, target.getOutputStream());
            } catch (IOException e) {
                // the test sees the failed connection
            }
        }

        /**
         * Collects bytes up to a zero byte or the end of the stream, taking each byte as one
         * character.
         */
        private static String readZeroTerminated(InputStream in) throws IOException {
            StringBuffer sb = new StringBuffer();
            for (int c = in.read(); c > 0; c = in.read())
                sb.append((char) c);
            return sb.toString();
        }

        private static void pipe(final InputStream from, final OutputStream to) {
            Thread t = new Thread() {
                public void run() {
                    try {
                        byte[] buffer = new byte[4096];
                        // Each chunk is flushed as it is written, so short protocol lines are not
                        // held back; at end of stream the output is closed, which also closes its
                        // socket, so the other side sees the end too.
                        for (int n = from.read(buffer); n >= 0; n = from.read(buffer)) {
                            to.write(buffer, 0, n);
                            to.flush();
                        }
                        to.close();
                    } catch (IOException e) {
                        // connection closed
                    }
                }
            };
            t.setDaemon(true);
            t.start();
        }
    }
}
