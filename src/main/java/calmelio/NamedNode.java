package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An XML element: its name, its text and its child elements in document order. Subclasses hold
 * the attributes.
 */
public abstract class NamedNode implements XmlElement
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

    public final void addChild(XmlElement node)
    {
        children.add(node);
    }

    /**
     * Returns the first child with the name, or null.
     */
    public final XmlElement getChild(String childName)
    {
        for (Iterator i = children.iterator(); i.hasNext(); )
        {
            final XmlElement child = (XmlElement) i.next();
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
            if (((XmlElement) i.next()).getName().equals(childName))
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
