/*
 * Checks connection rules that need no running pserver. CVSROOT strings must parse into the right
 * connection type with a full cache key. The master-password store must keep saved passwords
 * across a save and reload. PasswordScrambler must give what the cvs command-line client sends.
 * The store tests run on the Swing event thread through invokeAndWait and carry any exception back
 * to the test thread, with master() supplying a prompt that answers once and then cancels. The
 * scrambling test listens on a loopback socket, starts cvs login against it and reads the
 * verification request.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Connection rules that need no server of their own.
 */
public class ConnectionsRulesTest {

    /**
     * Each test gets a fresh folder for the password file, so the two store tests do not share a
     * file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** [:method:][user@]host[#port]:[port]path parses into the profile of the method; none means ext. */
    @Test
    public void rootsParseIntoTheirProfiles() {
        ConnectionSpec pserver = CvsRootParser.parseRoot(":pserver:alice@cvs.example:2401/srv/cvsroot", null);
        assertTrue(pserver instanceof PServerMethod);
        // The cache key is written back in the full :method:user@host:port/path form, which here
        // equals the input.
        assertEquals(":pserver:alice@cvs.example:2401/srv/cvsroot", pserver.getCacheKey());

        ConnectionSpec ext = CvsRootParser.parseRoot("bob@cvs.example#22:/repo", null);
        assertTrue(ext instanceof SshConnection);
        assertEquals(":ext:bob@cvs.example:22/repo", ext.getCacheKey());

        ConnectionSpec sserver = CvsRootParser.parseRoot(":sserver:carol@cvs.example:/r", null);
        assertTrue(sserver instanceof SServerProtocol);
        // With no port given, the key keeps the colon before the path with nothing between.
        assertEquals(":sserver:carol@cvs.example:/r", sserver.getCacheKey());
    }

    /**
     * A password saved in the store comes back when the store is loaded under the same master
     * password; under another one the store stays locked. (The store unlocks on the event thread,
     * as in the program; the prompt answers once, then is cancelled.)
     */
    @Test
    public void passwordStoreKeepsPasswordUnderMasterPassword() throws Exception {
        final File file = new File(folder.getRoot(), "passwords");
        // run cannot throw checked exceptions, so a failure on the event thread is kept here and
        // rethrown on the test thread once invokeAndWait returns.
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    // Answers each dialog with 0 and does nothing on finish.
                    ResultHandler3 context = new ResultHandler3() {
                        public int handle(QDialogBase dialog) { return 0; }
                        public void finish() { }
                    };
                    ErrorDisplay errors = new ErrorDisplay(context);
                    MasterPasswordStore store = MasterPasswordStore.create(file, master("master"));
                    CachedValue phrase = store.createPhrase();
                    phrase.sendCommand("secret", true, errors, context);
                    // The set given to save names the indexes of the phrases that are in use.
                    store.save(Collections.singleton(new Integer(phrase.getIndex())));

                    // The store is reopened with master("master"), whose first prompt answers
                    // "master", and the phrase at the same index must give back "secret".
                    MasterPasswordStore loaded = MasterPasswordStore.load(file, master("master"));
                    assertEquals("secret", loaded.getPhrase(phrase.getIndex()).execute(errors, context));
                    try {
                        // master("other") returns "other" at the first prompt, which does not open
                        // the store; the next prompt throws PasswordStoreCancelledException, the
                        // outcome wanted. Getting a password back instead fails the test.
                        MasterPasswordStore.load(file, master("other")).getPhrase(phrase.getIndex()).execute(errors, context);
                        fail("wrong master password opened the store");
                    } catch (PasswordStoreCancelledException expected) {
                    }
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    /**
     * A store saved while still locked, with one of its two passwords no longer in use, keeps the
     * other password readable under the master password.
     */
    @Test
    public void passwordStoreSavedWhileLockedKeepsTheOtherPassword() throws Exception {
        final File file = new File(folder.getRoot(), "passwords");
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    ResultHandler3 context = new ResultHandler3() {
                        public int handle(QDialogBase dialog) { return 0; }
                        public void finish() { }
                    };
                    ErrorDisplay errors = new ErrorDisplay(context);
                    MasterPasswordStore store = MasterPasswordStore.create(file, master("master"));
                    CachedValue first = store.createPhrase();
                    first.sendCommand("first", true, errors, context);
                    CachedValue second = store.createPhrase();
                    second.sendCommand("second", true, errors, context);
                    store.save(new java.util.HashSet(java.util.Arrays.asList(new Integer[] {
                        new Integer(first.getIndex()), new Integer(second.getIndex()) })));

                    // Loaded and saved again without reading any phrase, so the store is still
                    // locked when it saves, and only the second index is given as in use.
                    MasterPasswordStore.load(file, master("master")).save(Collections.singleton(new Integer(second.getIndex())));
                    // A fresh load must still read the second password, which shows that the
                    // locked save kept it.
                    assertEquals("second", MasterPasswordStore.load(file, master("master")).getPhrase(second.getIndex()).execute(errors, context));
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    /** Answers the master password prompt with the given password once; then cancels. */
    private static ReportFormatter master(final String password) {
        return new ReportFormatter() {
            private boolean asked;
            // The first call returns the password and every later call cancels, so a store that
            // prompts again after a wrong password gets a cancel rather than the same answer.
            public String render(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) throws PasswordStoreCancelledException {
                if (asked)
                    throw new PasswordStoreCancelledException();
                asked = true;
                return password;
            }
            // Returns the password on every call and does not count toward the single answer of
            // render.
            public String renderSummary(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) {
                return password;
            }
        };
    }

    /**
     * Debian's cvs client logs in to a socket of this test; the password it sends scrambled is
     * what PasswordScrambler makes of the same password (every printable character but the three
     * that a CVSROOT cannot hold in a password).
     */
    @Test
    public void scramblingFollowsTheCvsTable() throws Exception {
        StringBuffer password = new StringBuffer();
        // Every character from space to tilde except @, : and /: the 95 printable characters less
        // those 3 give a password of 92 characters.
        for (char c = ' '; c < 127; c++)
            if ("@:/".indexOf(c) < 0)
                password.append(c);
        // Port 0 gives a free loopback port, which the CVSROOT below names.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            ProcessBuilder builder = new ProcessBuilder("cvs", "-d",
                ":pserver:bob:" + password + "@" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/repo", "login");
            // CVS_PASSFILE points cvs login at a file in the temporary directory, so the client
            // does not write into the user's own password file.
            builder.environment().put("CVS_PASSFILE", System.getProperty("java.io.tmpdir") + "/connections-rules.cvspass");
            // The client's output is discarded, so a full pipe cannot stall it.
            Process cvs = builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // The accept times out after 20 seconds and fails the test if cvs never connects.
            server.setSoTimeout(20000);
            Socket socket = server.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            // The client sends four lines: the request header, the repository path, the user and
            // the scrambled password, which must equal PasswordScrambler's result.
            assertEquals("BEGIN VERIFICATION REQUEST", in.readLine());
            assertEquals("/repo", in.readLine());
            assertEquals("bob", in.readLine());
            assertEquals(PasswordScrambler.getInstance().scramble(password.toString()), in.readLine());
            OutputStream out = socket.getOutputStream();
            // The pserver acceptance reply lets cvs finish its login.
            out.write("I LOVE YOU\n".getBytes("ISO-8859-1"));
            out.flush();
            // Waits up to 20 seconds for cvs to exit; the exit result is not checked.
            cvs.waitFor(20, TimeUnit.SECONDS);
            socket.close();
        } finally {
            server.close();
        }
    }
}
