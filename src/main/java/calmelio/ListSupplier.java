package calmelio;

final class ListSupplier
    implements ValueSupplier4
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
