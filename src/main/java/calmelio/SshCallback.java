package calmelio;

import com.sshtools.ssh.SshClient;
import com.sshtools.ssh.SshException;

/**
 * A callback for an SSH connection.
 * 
 *
 */
public interface SshCallback
{
    /**
     * Called with the SSH client and a message.
     */
    public void handleResponse( SshClient connection, String errorMessage ) throws SshException, CvsException;
}
