/*
 * Draws tree nodes without icons. TextFormatter nodes show text formatted against the key binding
 * registry, and the shared DEFAULT formatter also gets a placeholder caption.
 */
package calmelio;

import javax.swing.Icon;

final class PlaceholderRenderer extends TreeNodeRenderer
{
    private final KeyBindingRegistry owner;
    
    /**
     * Instantiates a new placeholder renderer.
     * @param owner the owner
     */
    public PlaceholderRenderer(KeyBindingRegistry owner)
    {
        this.owner = owner;
    }

    protected final Icon getIconFor(Object obj, boolean expanded, boolean leaf)
    {
        return null;
    }

    protected final String getPrimaryText(Object obj)
    {
        if (!(obj instanceof TextFormatter))
        {
            // Nodes that are not formatters get no primary text.
            return null;
        }
        TextFormatter formatter;
        return (formatter = (TextFormatter)obj).format(owner);
    }

    protected final String getSecondaryText(Object obj)
    {
        return (obj == TextFormatter.DEFAULT) ? "< placeholder >" : null;
    }
}
