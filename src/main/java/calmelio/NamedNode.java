package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An XML element: its name, its text and its child elements in document order. Subclasses hold
 * the attributes.
 */
public abstract class NamedNode implements TreeNode4
{
    private final String name;
    private final List children = new ArrayList();
    private String value;

    protected NamedNode(String name)
    {
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }

    public final void addChild(TreeNode4 node)
    {
        children.add(node);
    }

    /**
     * Returns the first child with the name, or null.
     */
    public final TreeNode4 getChild(String childName)
    {
        for (Iterator i = children.iterator(); i.hasNext(); )
        {
            final TreeNode4 child = (TreeNode4) i.next();
            if (child.getName().equals(childName))
            {
                return child;
            }
        }
        return null;
    }

    public final Iterator children()
    {
        return children.iterator();
    }

    public final boolean isLeaf()
    {
        return children.isEmpty();
    }

    /**
     * Removes every child with the name.
     */
    public final void removeChild(String childName)
    {
        for (Iterator i = children.iterator(); i.hasNext(); )
        {
            if (((TreeNode4) i.next()).getName().equals(childName))
            {
                i.remove();
            }
        }
    }

    /**
     * The element's text, or null if it has none.
     */
    public final String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
