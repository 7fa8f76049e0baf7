package calmelio;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Connection rules that need no server of their own.
 */
public class ConnectionsRulesTest {

    /**
     * Debian's cvs client logs in to a socket of this test; the password it sends scrambled is
     * what PasswordScrambler makes of the same password (every printable character but the three
     * that a CVSROOT cannot hold in a password).
     */
    @Test
    public void scramblingFollowsTheCvsTable() throws Exception {
        StringBuffer password = new StringBuffer();
        for (char c = ' '; c < 127; c++)
            if ("@:/".indexOf(c) < 0)
                password.append(c);
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            ProcessBuilder builder = new ProcessBuilder("cvs", "-d",
                ":pserver:bob:" + password + "@" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/repo", "login");
            builder.environment().put("CVS_PASSFILE", System.getProperty("java.io.tmpdir") + "/connections-rules.cvspass");
            Process cvs = builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            server.setSoTimeout(20000);
            Socket socket = server.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            assertEquals("BEGIN VERIFICATION REQUEST", in.readLine());
            assertEquals("/repo", in.readLine());
            assertEquals("bob", in.readLine());
            assertEquals(PasswordScrambler.getInstance().scramble(password.toString()), in.readLine());
            OutputStream out = socket.getOutputStream();
            out.write("I LOVE YOU\n".getBytes("ISO-8859-1"));
            out.flush();
            cvs.waitFor(20, TimeUnit.SECONDS);
            socket.close();
        } finally {
            server.close();
        }
    }
}
