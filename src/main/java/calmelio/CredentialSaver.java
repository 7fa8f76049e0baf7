package calmelio;

/**
 * The host-key store of an ext connection: the accepted fingerprint kept in its authentication
 * settings. An unknown or changed fingerprint is shown to the user, who accepts or rejects it.
 */
final class CredentialSaver
{
    /** The result of the Accept button of HostKeyPage and HostKeyDialog. */
    private static final int ACCEPTED = 8;

    private final FingerprintOption settings;
    private final ResultHandler3 context;

    CredentialSaver(FingerprintOption settings, ResultHandler3 context)
    {
        this.settings = settings;
        this.context = context;
    }

    /**
     * True when the fingerprint is the one accepted for this host, or the user accepts it now; it
     * then replaces the accepted one.
     */
    final synchronized boolean putEntry(String host, String fingerprint)
    {
        HostKey current = new HostKey(host, fingerprint);
        HostKey known = settings.getFingerprint();
        if (current.equals(known))
        {
            return true;
        }
        // A key accepted for another host says nothing about this one.
        EdtComputation dialog = known != null && host.equals(known.getHost())
            ? (EdtComputation)new PairSupplier(this, current, known)
            : new ListSupplier(this, current);
        if (context.handle((QDialogBase)EdtUtils.evaluateAndWait(dialog)) != ACCEPTED)
        {
            return false;
        }
        settings.setFingerprint(current);
        return true;
    }
}
