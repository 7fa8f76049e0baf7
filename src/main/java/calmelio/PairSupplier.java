/*
 * Computation whose value is a new HostKeyDialog built from the two host keys given at
 * construction, in that order.
 */
package calmelio;

final class PairSupplier
    implements EdtComputation
{

    PairSupplier(CredentialSaver credentialsaver, HostKey hostkey, HostKey hostkey1)
    {
        first = hostkey;
        second = hostkey1;
    }

    public final Object getValue()
    {
        return new HostKeyDialog(first, second);
    }

    private HostKey first;
    private HostKey second;
}
