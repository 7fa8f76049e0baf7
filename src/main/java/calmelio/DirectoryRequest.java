package calmelio;

/**
 * Builds a CVS {@code Directory} request for the given path.
 */
public final class DirectoryRequest
    extends NoActionTarget
{
    private final String path;

    public DirectoryRequest(final String path)
    {
        ValidationChecks.checkNotNull(path);

        this.path = path;
    }

    public final String getName()
    {
        // Produces "Directory .\n", then the path and a newline, e.g. "Directory .\nsrc\n".
        return new StringBuffer().append("Directory .\n").append(path).append("\n").toString();
    }

    public final FileFlag getStatus()
    {
        return super.getStatus();
    }
}
