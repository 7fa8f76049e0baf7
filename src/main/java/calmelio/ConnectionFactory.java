/*
 * Builds a Connection from an SSH session, connection options, a wrapped transport stream, a
 * result handler and a transport factory, or fails with CvsException.
 */
package calmelio;

public interface ConnectionFactory extends Persistable
{
  Connection create( final SshConnection session,
                     final ConnectionOptions options,
                     final StreamWrapper transportStream,
                     final ResultHandler3 context,
                     final TransportFactory localFactory )
      throws CvsException;
}
