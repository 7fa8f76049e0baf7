package calmelio;

/**
 * An XML document: holds its root element, which is null until one is set.
 */
public final class QpHolder
{
    private TreeNode4 rootElement;

    public QpHolder()
    {
    }

    public TreeNode4 getRootElement()
    {
        return rootElement;
    }

    public void setRootElement(TreeNode4 rootElement)
    {
        this.rootElement = rootElement;
    }
}
