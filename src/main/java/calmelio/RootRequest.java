package calmelio;

/**
 * The "Root" request, naming the repository directory on the server, e.g. "Root /cvs".
 */
public final class RootRequest extends NoActionTarget
{
    private final String root;

    public RootRequest(String root)
    {
        ValidationChecks.checkNotNull(root);
        this.root = root;
    }

    public final String getName()
    {
        return "Root " + root + "\n";
    }
}
