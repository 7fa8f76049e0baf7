package calmelio;

/**
 * Renders the repository browser's nodes by their label ("Loading..." for the placeholder of a
 * directory not listed yet).
 */
final class LoadingNodeRenderer extends TreeNodeRenderer
{
    protected final String getPrimaryText(Object node)
    {
        return node instanceof Labeled ? ((Labeled) node).getLabel() : String.valueOf(node);
    }
}
