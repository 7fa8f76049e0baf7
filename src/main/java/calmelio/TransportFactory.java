package calmelio;

import com.maverick.ssh.SshTransport;

public interface TransportFactory extends RemoteFileOpener {
   /**
    * Returns a Maverick SshTransport for the given host and port.
    */
   SshTransport connect(String host, int port, int timeout);
}
