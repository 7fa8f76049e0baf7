package calmelio;

import com.maverick.ssh.SshClient;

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
    public void handleResponse( SshClient connection, String errorMessage );
}
