/*
 * Describes an ext-method connection with an SSH type, a preferred public-key algorithm, a
 * connection factory and a password holder that is created on first use. run hands connection
 * creation to the assigned factory. saveState and restoreState handle the parent's state first and
 * then these four settings under fixed keys.
 */
package calmelio;

public final class SshConnection extends ConnectionSpec
{
    /**
     * Both defaults are passed as fallback values to readType and load in restoreState.
     */
    private SshType sshType = SshType.auto;
    private PublicKeyAlgorithm publicKey = PublicKeyAlgorithm.AUTO;

    private ConnectionFactory settings;
    private RepositoryOperations password;

    public SshConnection(PersistentSetting parent)
    {
        super(parent);
    }

    public final Connection run(ConnectionOptions customizer, StreamWrapper fileForKeys, ResultHandler3 handler,
        TransportFactory factory
    ) throws CvsException
    {
        // A connection cannot be created before settings have been assigned; it fails with
        // AuthenticationFailedException.
        if (settings == null)
        {
            throw new AuthenticationFailedException("Repository not configured.", null);
        }
        // Passes this connection to the factory together with all of the caller's arguments.
        return settings.create(this, customizer, fileForKeys, handler, factory);
    }

    public final ConnectionMethod createCommand()
    {
        return ConnectionMethod.EXT;
    }

    protected final String getCommandName()
    {
        return "ext";
    }

    public final SshType getSshType()
    {
        return sshType;
    }

    public final void setSshType(SshType type)
    {
        Preconditions.requireNonNull(type);
        sshType = type;
    }

    public final ConnectionFactory getSettings()
    {
        return settings;
    }

    public final void setSettings(ConnectionFactory settings)
    {
        this.settings = settings;
    }

    public final PublicKeyAlgorithm getPublicKey()
    {
        return publicKey;
    }

    public final void setPublicKey(PublicKeyAlgorithm key)
    {
        Preconditions.requireNonNull(key);
        publicKey = key;
    }

    public final RepositoryOperations getPassword()
    {
        if (password == null)
        {
            // Created from the repository on first access. saveState writes the field itself, so a
            // holder that was never fetched is written as null.
            password = getRepository().createDefault();
        }
        return password;
    }

    public final void saveState(SettingsWriter store)
    {
        // Parent state is written first, and restoreState reads it back in the same order.
        super.saveState(store);
        store.writeObject("settings", settings);
        getRepository().write(store, "password", password);
        SshType.writeType(store, "sshType", sshType);
        PublicKeyAlgorithm.save(store, "preferredPublicKey", publicKey);
    }

    public final void restoreState(SafePropertyReader store) throws CvsException4
    {
        super.restoreState(store);
        settings = (ConnectionFactory)store.getObject("settings", null);
        // If the read yields null, getPassword creates a fresh default on its next call.
        password = getRepository().read(store, "password");
        sshType = SshType.readType(store, "sshType", sshType);
        publicKey = PublicKeyAlgorithm.load(store, "preferredPublicKey", publicKey);
    }
}
