/*
 * Connection spec for the pserver method. run gets the password string from a scrambler that is
 * created lazily, turns a cancelled password prompt into AuthenticationCancelledException, and
 * opens a PServerConnection. That connection uses the spec's user, host, port and path and the
 * options' timeout. The scrambler is saved under the "password" key and replaced from it on
 * restore.
 */
package calmelio;

public final class PServerMethod extends ConnectionSpec {

    private RepositoryOperations scrambler;

    public PServerMethod(final PersistentSetting setting) {
        super(setting);
    }

    public final Connection run(final ConnectionOptions options, final StreamWrapper stream, final ResultHandler3 context3, final TransportFactory transportFactory)
                    throws CvsException {
        final int connectionTimeoutMillis = options.getConnectionTimeoutMillis();
        String sendCommand;
        try {
            sendCommand = this.getScrambler().execute(new ErrorDisplay(context3), context3);
        } catch (PasswordStoreCancelledException ex) {
            throw new AuthenticationCancelledException();
        }
        final PServerConnection pServerConnection;
        (pServerConnection = new PServerConnection(this.getUser(), sendCommand, this.getHost(), this.getPort(),
                        this.getPath(), connectionTimeoutMillis, transportFactory)).execute(stream);
        return pServerConnection;
    }

    public final ConnectionMethod createCommand() {
        return ConnectionMethod.PSERVER;
    }

    protected final String getCommandName() {
        return "pserver";
    }

    public final RepositoryOperations getScrambler() {
        if (this.scrambler == null) {
            this.scrambler = this.getRepository().createDefault();
        }
        // The scrambler is created on first use from the repository's default, so run works even
        // if restoreState was never called.
        return this.scrambler;
    }

    public final void saveState(final SettingsWriter out) {
        super.saveState(out);
        // This passes the field itself, which is still null if neither getScrambler nor
        // restoreState has set it.
        this.getRepository().write(out, "password", this.scrambler);
    }

    public final void restoreState(final SafePropertyReader in) throws CvsException4 {
        super.restoreState(in);
        this.scrambler = this.getRepository().read(in, "password");
    }
}
