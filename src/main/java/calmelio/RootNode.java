package calmelio;

/**
 * The repository itself, at the top of the browser tree.
 */
final class RootNode extends PopulatableNode
{
    static RootNode create(String label)
    {
        return new RootNode(label);
    }

    private RootNode(String label)
    {
        super(RemotePath.ROOT, label);
    }
}
