/*
 * Answers SSH host key checks by handing the configured host name and the key fingerprint to the
 * manager's host key policy, whose result decides the outcome.
 */
package calmelio;

import com.sshtools.ssh.HostKeyVerification;
import com.sshtools.ssh.SshException;
import com.sshtools.ssh.components.SshPublicKey;

/**
 * Verifies host key that's encountered during an SSH connection.
 */
final class HostKeyVerifier implements HostKeyVerification {
    private SshClientManager owner;

    HostKeyVerifier(SshClientManager manager) {
        this.owner = manager;
    }

    public final boolean verifyHost(final String host, final SshPublicKey key) throws SshException {
        final CredentialSaver policy = SshClientManager.hostKeyPolicyOf(this.owner);
        // The entry is stored under the host name from the connection settings, not the host
        // argument passed in.
        final String hostName = SshClientManager.settingsOf(this.owner).getHostName();
        key.getBitLength();
        final String fingerprint = key.getFingerprint();
        key.getAlgorithm();
        // The verification result is exactly what putEntry returns for this host and fingerprint.
        return policy.putEntry(hostName, fingerprint);
    }
}
