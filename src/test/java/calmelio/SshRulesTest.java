package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * SSH rules that need no server.
 */
public class SshRulesTest {

    /**
     * The host-key store lets the accepted key of a host pass unasked. An unknown key is shown on
     * HostKeyPage and a changed one on HostKeyDialog; only Accept passes it and stores it.
     */
    @Test
    public void hostKeyPassesOnlyWhenStoredOrAccepted() {
        PrivateKeyConfig settings = new PrivateKeyConfig();
        SshLoginTest.Answers answers = new SshLoginTest.Answers(4);
        CredentialSaver store = new CredentialSaver(settings, answers);

        assertFalse(store.putEntry("host", "11:22"));
        assertNull(settings.getFingerprint());
        answers.answer = 8;
        assertTrue(store.putEntry("host", "11:22"));
        assertEquals(new HostKey("host", "11:22"), settings.getFingerprint());
        assertTrue(store.putEntry("host", "11:22"));
        assertEquals(2, answers.dialogs.size());
        assertTrue(answers.dialogs.get(1) instanceof HostKeyPage);

        answers.answer = 4;
        assertFalse(store.putEntry("host", "33:44"));
        assertTrue(answers.dialogs.get(2) instanceof HostKeyDialog);
        assertEquals(new HostKey("host", "11:22"), settings.getFingerprint());
        answers.answer = 8;
        assertTrue(store.putEntry("host", "33:44"));
        assertEquals(new HostKey("host", "33:44"), settings.getFingerprint());
    }
}
