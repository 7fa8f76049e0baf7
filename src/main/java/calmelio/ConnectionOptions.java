package calmelio;

//
// Options related to the connection.
//
public final class ConnectionOptions implements Persistable {

    /**
     * Both timeouts are in minutes. This default of 60 sits at the upper bound
     * CONNECTION_TIMEOUT_MAX.
     */
    private static final int CONNECTION_TIMEOUT_DEFAULT = 1 * 60;
    private static final int CONNECTION_TIMEOUT_MIN = 1;
    private static final int CONNECTION_TIMEOUT_MAX = 60;

    private static final int SSH_DELAYED_CLOSE_TIMEOUT_DEFAULT = 3;
    private static final int SSH_DELAYED_CLOSE_TIMEOUT_MIN = 1;
    private static final int SSH_DELAYED_CLOSE_TIMEOUT_MAX = 15;

    private boolean loggingEnabled = false;
    private int connectionTimeout = CONNECTION_TIMEOUT_DEFAULT;
    private boolean sshCacheEnabled;
    private int sshDelayedCloseTimeout = SSH_DELAYED_CLOSE_TIMEOUT_DEFAULT;

    private ConnectionSettings proxySettings;


    //
    // True when the logging of client-server events is turned on.
    //
    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public void setLoggingEnabled(boolean enabled) {
        this.loggingEnabled = enabled;
    }


    //
    // Gets the timeout for network connections in minutes.
    //
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    //
    // Sets the timeout for network connections in minutes.
    //
    public void setConnectionTimeout(int timeout) {
        // Limited to 1..60 minutes, which also keeps getConnectionTimeoutMillis within int range.
        this.connectionTimeout = RangeUtil.clamp(CONNECTION_TIMEOUT_MIN, timeout, CONNECTION_TIMEOUT_MAX);
    }

    //
    // Gets the timeout for network connections in milliseconds.
    //
    public int getConnectionTimeoutMillis() {
        // Example: 60 minutes gives 60 * 60 * 1000 = 3,600,000 ms.
        return connectionTimeout * 60 * 1000;
    }


    //
    // True when SSH connection caching is enabled.
    //
    public boolean isSshCacheEnabled() {
        return sshCacheEnabled;
    }

    public void setSshCacheEnabled(boolean enabled) {
        this.sshCacheEnabled = enabled;
    }


    //
    // Gets the timeout for delayed closing of SSH connections in minutes.
    //
    public int getSshDelayedCloseTimeout() {
        return sshDelayedCloseTimeout;
    }

    //
    // Sets the timeout for delayed closing of SSH connections in minutes.
    //
    public void setSshDelayedCloseTimeout(int timeout) {
        // Limited to 1..15 minutes.
        this.sshDelayedCloseTimeout = RangeUtil.clamp(SSH_DELAYED_CLOSE_TIMEOUT_MIN, timeout, SSH_DELAYED_CLOSE_TIMEOUT_MAX);
    }

    //
    // Gets the timeout for delayed closing of SSH connections in milliseconds,
    // or null when SSH connection caching is disabled.
    //
    public Integer getSshDelayedCloseMillis() {
        // Example: the default 3 minutes gives 180,000 ms.
        return sshCacheEnabled ? new Integer(sshDelayedCloseTimeout * 60 * 1000) : null;
    }


    //
    // Returns the proxy settings.
    //
    public ConnectionSettings getProxySettings() {
        // Created on first access, so this never returns null.
        if (proxySettings == null)
            proxySettings = new ConnectionSettings();
        return proxySettings;
    }


    /**
     * The stored key for the SSH cache flag is "sshConnectionCacheEnabled", not the field name; it
     * must match restoreState.
     */
    public void saveState(SettingsWriter stateWriter) {
        stateWriter.writeBoolean("loggingEnabled", loggingEnabled);
        stateWriter.writeInt("connectionTimeout", connectionTimeout);
        stateWriter.writeBoolean("sshConnectionCacheEnabled", sshCacheEnabled);
        stateWriter.writeInt("sshDelayedCloseTimeout", sshDelayedCloseTimeout);
        stateWriter.writeObject("proxySettings", getProxySettings());
    }

    public void restoreState(SafePropertyReader stateReader) throws CvsException4 {
        this.loggingEnabled = stateReader.getBoolean("loggingEnabled", loggingEnabled);
        // Restored timeouts pass through the setters, so out-of-range stored values are clamped
        // too.
        this.setConnectionTimeout(stateReader.getInt("connectionTimeout", connectionTimeout));
        this.sshCacheEnabled = stateReader.getBoolean("sshConnectionCacheEnabled", sshCacheEnabled);
        this.setSshDelayedCloseTimeout(stateReader.getInt("sshDelayedCloseTimeout", sshDelayedCloseTimeout));
        // The current (possibly lazily created) settings serve as the default when none are
        // stored.
        this.proxySettings = (ConnectionSettings) stateReader.getObject("proxySettings", getProxySettings());
    }

}
