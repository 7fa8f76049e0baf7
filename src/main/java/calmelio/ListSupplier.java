/*
 * Computation whose value is a new HostKeyPage built from the host key given at construction.
 */
package calmelio;

final class ListSupplier
    implements EdtComputation
{

    ListSupplier(CredentialSaver credentialsaver, HostKey hostkey)
    {
        source = hostkey;
    }

    public final Object getValue()
    {
        return new HostKeyPage(source);
    }

    private HostKey source;
}
