package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helper methods for XML elements.
 */
public final class XmlElements {

    /**
     * Looks up the given property.
     * @param element the element to inspect
     * @param name the name of the attribute
     * @return the property
     */
    public static String requireProperty(final XmlElement element, final String name) throws DocumentFormatException {
        String value = element.getProperty(name);
        // Only null counts as missing. Any other value is returned unchanged.
        if (value == null) {
            final StringBuffer buffer = new StringBuffer();
            buffer.append("Found no attribute with name '");
            buffer.append(name);
            buffer.append("'.");
            throw new DocumentFormatException(buffer.toString());
        }
        return value;
    }

    /**
     * Returns all children with the given name.
     * @param parent the parent element
     * @param name the name of the children to find
     * @return the children with the given name
     */
    public static List getChildren(final XmlElement parent, final String name) {
        final List result = new ArrayList();
        for (final Iterator i = parent.children(); i.hasNext();) {
            final XmlElement child = (XmlElement) i.next();
            // Names match exactly, including case, and the children keep their document order.
            if (child.getName().equals(name)) {
                result.add(child);
            }
        }

        return result;
    }

    /**
     * Finds the only child with the given name.
     * @param parent the parent element
     * @param name the name of the child to find
     * @return the child with the given name
     */
    public static XmlElement getOnlyChild(final XmlElement parent, final String name) throws DocumentFormatException {
        final List children = getChildren(parent, name);
        // Zero matches and several matches both fail with the same message.
        if (children.size() != 1) {
            final StringBuffer buffer = new StringBuffer();
            buffer.append("Expected exactly one element with name '");
            buffer.append(name);
            buffer.append("'.");
            throw new DocumentFormatException(buffer.toString());
        }

        return (XmlElement) children.get(0);
    }
}
