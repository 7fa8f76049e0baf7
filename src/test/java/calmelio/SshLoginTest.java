package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.sshtools.ssh.SshTransport;

import org.junit.Test;

/**
 * The ext method (built-in SSH) against the sshd that .ci/sshd-setup.sh starts: user sshcvs logs
 * in with password or key and runs "cvs server" on a repository with module "mod" (a.txt). Host,
 * port, account, key and root come from system properties.
 */
public class SshLoginTest {

    private static final String HOST = System.getProperty("calmelio.test.ssh.host", "127.0.0.1");
    private static final int PORT = Integer.getInteger("calmelio.test.ssh.port", 2222).intValue();
    private static final int KBI_PORT = Integer.getInteger("calmelio.test.ssh.kbiport", 2223).intValue();
    private static final String USER = System.getProperty("calmelio.test.ssh.user", "sshcvs");
    private static final String PASSWORD = System.getProperty("calmelio.test.ssh.password", "secret");
    private static final String KEY = System.getProperty("calmelio.test.ssh.key", "/srv/sshd/client_rsa");
    private static final String PASSPHRASE = System.getProperty("calmelio.test.ssh.passphrase", "secret");
    private static final String ROOT = System.getProperty("calmelio.test.ssh.root", "/srv/sshroot");

    /**
     * Password login asks once about the unknown host key; the accepted key then lets the
     * public-key login in without a question. With the cache on, a second command reuses the
     * connection.
     */
    @Test
    public void passwordAndKeyLoginRunCvsServer() throws Exception {
        Answers answers = new Answers(8);
        Transports transports = new Transports();
        OperationFactory password = new OperationFactory();
        assertEquals("[mod/a.txt]", checkOut(ext(password, PASSWORD, PORT), answers, transports).toString());
        assertEquals(1, answers.dialogs.size());
        assertTrue(answers.dialogs.get(0) instanceof HostKeyPage);
        assertNotNull(password.getFingerprint());
        assertEquals("[mod/a.txt]", checkOut(ext(password, PASSWORD, PORT), answers, transports).toString());
        assertEquals(1, transports.connects);

        PrivateKeyConfig key = new PrivateKeyConfig();
        key.setPrivateKeyFile(KEY);
        key.setFingerprint(password.getFingerprint());
        assertEquals("[mod/a.txt]", checkOut(ext(key, PASSPHRASE, PORT), answers, transports).toString());
        assertEquals(1, answers.dialogs.size());
    }

    /** On KBI_PORT the server offers no password method, only keyboard-interactive. */
    @Test
    public void keyboardInteractiveAnswersWithThePassword() throws Exception {
        assertEquals("[mod/a.txt]",
            checkOut(ext(new OperationFactory(), PASSWORD, KBI_PORT), new Answers(8), new Transports()).toString());
    }

    @Test
    public void wrongPasswordIsRejected() throws Exception {
        try {
            checkOut(ext(new OperationFactory(), "wrong", PORT), new Answers(8), new Transports());
            fail("wrong password accepted");
        } catch (AuthenticationFailedException e) {
            assertEquals(AuthenticationFailedException.PASSWORD, e.getKey());
        }
    }

    private static SshConnection ext(FingerprintOption authentication, String password, int port) {
        SshConnection connection = new SshConnection(new PasswordSetting(password));
        connection.setUser(USER);
        connection.setHost(HOST);
        connection.setPort(new Integer(port));
        connection.setPath(ROOT);
        connection.setSettings(authentication);
        return connection;
    }

    /** Runs "co -p mod" over a connection of the ext method and lists the files it checks out. */
    private static List checkOut(SshConnection ext, ResultHandler3 answers, TransportFactory transports)
            throws Exception {
        ConnectionOptions options = new ConnectionOptions();
        options.setSshCacheEnabled(true);
        Connection connection = ext.run(options, PassThroughStreams.getInstance(), answers, transports);
        return ConnectionsPserverTest.checkOutFileList(connection, ROOT);
    }

    /** Answers every dialog with one result and keeps the dialogs. */
    static final class Answers implements ResultHandler3 {
        final List dialogs = new ArrayList();
        int answer;

        Answers(int answer) {
            this.answer = answer;
        }

        public int handle(QDialogBase dialog) {
            dialogs.add(dialog);
            return answer;
        }

        public void finish() {
        }
    }

    /** Direct sockets, counted. */
    private static final class Transports implements TransportFactory {
        private final TransportFactory direct = SocketTransportFactory.create(ConditionCheck.DEFAULT);
        int connects;

        public SshTransport connect(String host, int port, int timeout) throws IOException {
            connects++;
            return direct.connect(host, port, timeout);
        }

        public StreamProvider openFile(String host, int port, int timeout) throws IOException {
            return direct.openFile(host, port, timeout);
        }
    }

    /** A profile's password source that holds a given password. */
    private static final class PasswordSetting implements PersistentSetting, RepositoryOperations {
        private final String password;

        PasswordSetting(String password) {
            this.password = password;
        }

        public RepositoryOperations createDefault() {
            return this;
        }

        public void write(SettingsWriter out, String suffix, RepositoryOperations state) {
        }

        public RepositoryOperations read(SafePropertyReader in, String suffix) {
            return this;
        }

        public boolean isRemote() {
            return false;
        }

        public boolean isInteractive() {
            return false;
        }

        public String execute(ErrorDisplay errorDisplay, ResultHandler3 context) {
            return password;
        }

        public void sendCommand(String command, boolean isInteractive, ErrorDisplay errorDisplay, ResultHandler3 context) {
        }
    }
}
