/*
 * Remote file opener that can also connect SSH transports with a timeout.
 */
package calmelio;

import com.sshtools.ssh.SshTransport;

import java.io.IOException;

public interface TransportFactory extends RemoteFileOpener {
   SshTransport connect(String host, int port, int timeout) throws IOException;
}
