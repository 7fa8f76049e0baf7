package calmelio;

/**
 * What a command run needs to know of its repository profile: the user, the repository path on
 * the server (sent as "Root") and the CVSROOT text, e.g. ":pserver:u@h:2401/cvs", that goes into
 * CVS/Root.
 */
public final class ConnectionDescriptor
{
    private final String user;
    private final String path;
    private final String cacheKey;

    public ConnectionDescriptor(String user, String path, String cacheKey)
    {
        this.user = user;
        this.path = path;
        this.cacheKey = cacheKey;
    }

    public final String getUser()
    {
        return user;
    }

    /**
     * The repository path on the server, e.g. "/cvs".
     */
    public final String getPath()
    {
        return path;
    }

    public final String getCacheKey()
    {
        return cacheKey;
    }
}
