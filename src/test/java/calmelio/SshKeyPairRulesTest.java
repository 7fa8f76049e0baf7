package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

/**
 * The SSH key-pair generator. Pending: SshKeyPairTask reports progress through DialogText, which
 * fails to load while the resource bundle calmelio/Bundle is missing.
 */
public class SshKeyPairRulesTest {

    /**
     * The key-pair generator writes a private key that opens with its passphrase only, and the
     * public key beside it.
     */
    @Test
    public void generatedKeyOpensWithItsPassphraseOnly() throws Exception {
        SshKeyType[] types = { SshKeyType.SSH2_DSA, SshKeyType.SSH2_RSA };
        for (int i = 0; i < types.length; i++) {
            File key = File.createTempFile("ssh-rules", ".key");
            File pub = new File(key.getPath() + ".pub");
            key.deleteOnExit();
            pub.deleteOnExit();
            new SshKeyPairTask(types[i], "phrase", SshProtocolVersion.OPENSSH, key, new AppShellTest.RecordingHost()).apply(new Progress(), null);
            assertTrue(pub.length() > 0);
            SshKeyAuthentication.fromKeyFile("phrase", key.getPath());
            try {
                SshKeyAuthentication.fromKeyFile("other", key.getPath());
                fail("wrong passphrase accepted");
            } catch (AuthenticationFailedException e) {
                assertEquals(AuthenticationFailedException.PASSPHRASE, e.getKey());
            }
        }
    }

    /** A key file that can't be written is reported, not passed over. */
    @Test
    public void keyFileThatCannotBeWrittenIsReported() throws Exception {
        File notADirectory = File.createTempFile("ssh-rules", ".file");
        notADirectory.deleteOnExit();
        AppShellTest.RecordingHost host = new AppShellTest.RecordingHost();
        new SshKeyPairTask(SshKeyType.SSH2_DSA, null, SshProtocolVersion.OPENSSH, new File(notADirectory, "key"), host)
            .apply(new Progress(), null);
        assertEquals(1, host.dialogs.size());
    }

    private static final class Progress implements DoubleListener {
        public void setValue(double value) {
        }

        public void accept(String text) {
        }
    }
}
