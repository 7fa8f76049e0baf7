/*
 * Holds the settings of a repository connection (user, host, port, path, display name and proxy
 * flag) and derives a cache key, a label and a descriptor from them. Subclasses supply the command
 * name used in the key, plus the run and command factories. Setters trim text to null and drop the
 * cached key, so getCacheKey rebuilds it on its next call. saveState and restoreState persist the
 * same six fields, and restore goes through the setters.
 */
package calmelio;

/**
 * Base class for {@link Connection} definitions ready to be run.
 *
 * @see Connection
 */
public abstract class ConnectionSpec implements Persistable, Labeled {

    private final PersistentSetting repository;

    private String user;
    private String host;
    private String path;
    private Integer port;
    private String name;
    private boolean useProxy;

    /**
     * Built lazily by getCacheKey; it is transient so it is never persisted and is rebuilt after a
     * restore. Every setter of a field that appears in the key resets it to null.
     */
    private transient String cachedString;

    protected ConnectionSpec(PersistentSetting repository) {
        this.repository = repository;
    }

    protected abstract String getCommandName();

    /**
     * Runs the connection which this object specifies.
     */
    public abstract Connection run(ConnectionOptions options, StreamWrapper wrapper, ResultHandler3 context, TransportFactory transportFactory) throws CvsException;

    /**
     * Creates the command which this object specifies.
     */
    public abstract ConnectionMethod createCommand();

    /**
     * A user-chosen name takes priority; without one, the cache key serves as the label.
     */
    public final String getLabel() {
        if (name != null) {
            return name;
        }
        return getCacheKey();
    }

    /**
     * @return [host]":"[path].
     */
    public final String getHostPath() {
        // Both parts are optional but the colon always appears, so a spec with neither gives ":".
        StringBuffer sb = new StringBuffer();
        if (host != null) {
            sb.append(host);
        }
        sb.append(':');
        if (path != null) {
            sb.append(path);
        }
        return sb.toString();
    }

    /**
     * A missing name prints as "null".
     */
    public final String toString() {
        return new StringBuffer().append(name).append(", ").append(getCacheKey()).toString();
    }

    public final PersistentSetting getRepository() {
        return repository;
    }

    /**
     * @return a string defining the connection.
     */
    public final String getCacheKey() {
        // Format is ':' command ':' [user '@'] [host] ':' [port][path]. With command name cmd,
        // user joe, host h, no port and path /repo, the key is ":cmd:joe@h:/repo". The port is
        // written directly before the path with no separator.
        if (cachedString == null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(':');
            buffer.append(getCommandName());
            buffer.append(':');
            if (user != null) {
                buffer.append(user);
                buffer.append('@');
            }
            if (host != null) {
                buffer.append(host);
            }
            buffer.append(':');
            if (port != null) {
                buffer.append(port);
            }
            if (path != null) {
                buffer.append(path);
            }
            cachedString = buffer.toString();
        }
        return cachedString;
    }

    public final String getHost() {
        return host;
    }

    public final void setHost(String host) {
        this.host = StringUtils.trimToNull(host);
        this.cachedString = null;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = StringUtils.trimToNull(path);
        this.cachedString = null;
    }

    public final Integer getPort() {
        return port;
    }

    public final void setPort(Integer port) {
        this.port = port;
        this.cachedString = null;
    }

    public final String getUser() {
        return user;
    }

    public final void setUser(String user) {
        this.user = StringUtils.trimToNull(user);
        this.cachedString = null;
    }

    public final String getName() {
        return name;
    }

    /**
     * The name is not part of the key, so the cached key is kept.
     */
    public final void setName(String name) {
        this.name = name;
    }

    public final boolean isUseProxy() {
        return useProxy;
    }

    public final void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    /**
     * Creates a ConnectionDescriptor based on this specification.
     */
    public final ConnectionDescriptor createDescriptor() {
        return new ConnectionDescriptor(user, path, getCacheKey());
    }

    /**
     * Checks user, host and path in that order and reports the first one missing; port and name
     * are optional.
     */
    public final void validate() throws InvalidConnectionException {
        if (StringUtils.trimToNull(user) == null) {
            throw new InvalidConnectionException("user expected");
        }
        if (StringUtils.trimToNull(host) == null) {
            throw new InvalidConnectionException("host expected");
        }
        if (StringUtils.trimToNull(path) == null) {
            throw new InvalidConnectionException("path expected");
        }
    }

    public void saveState(SettingsWriter writer) {
        writer.writeString("user", this.user);
        writer.writeString("host", this.host);
        writer.writeInt("port", this.port);
        writer.writeString("path", this.path);
        writer.writeString("name", this.name);
        writer.writeBoolean("useProxy", this.useProxy);
    }

    public void restoreState(SafePropertyReader reader) throws CvsException4 {
        setUser(reader.getString("user", null));
        setHost(reader.getString("host", null));
        setPort(reader.getBoxedInteger("port", null));
        setPath(reader.getString("path", null));
        setName(reader.getString("name", null));
        // The current flag serves as the default, so a missing entry leaves it unchanged.
        setUseProxy(reader.getBoolean("useProxy", this.useProxy));
    }

}
