/*
 * Keeps a named node's properties in insertion order, in two parallel lists: the property objects
 * and their names. Both lists are created together on the first setProperty, so they are either
 * both null or of equal length with matching positions.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Named node with an ordered list of name/value properties.
 */
public final class TagMap extends NamedNode
{
    private List entries;
    private List names;

    public TagMap(String branchName)
    {
        super(branchName);
    }

    public final void setProperty(String name, String value)
    {
        // Each existing name is compared null-safely with the new one; a duplicate name fails the
        // check, so a property can be set only once.
        if (entries != null) {
            Iterator i = entries.iterator();
            while (i.hasNext()) {
                TagProperty entry = (TagProperty)i.next();
                boolean unique;
                Preconditions.check(unique = !Comparisons
      .equalsNullSafe(entry.getName(), name), "");
            }
        }
        TagProperty entry = new TagProperty(name, value);
        if (entries == null) {
            entries = new ArrayList(5);
            names = new ArrayList(5);
        }
        entries.add(entry);
        names.add(entry.getName());
    }

    public final String getProperty(String name)
    {
        TagProperty found = null;
        if (entries != null) {
            Iterator i = entries.iterator();
            while (i.hasNext()) {
                TagProperty item = (TagProperty)i.next();
                // Linear search for the first null-safe match; returns null both for a missing
                // name and for a stored null value.
                if (Comparisons.equalsNullSafe(item.getName(), name)) {
                    found = item;
                    break;
                }
            }
        }
        if (found == null)
            return null;
        else
            return found.getValue();
    }

    public final List getProperties()
    {
        // An unmodifiable view of the names list, so later additions show through it.
        if (names != null)
            return Collections.unmodifiableList(names);
        else
            return Collections.EMPTY_LIST;
    }

    public final String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getName());
        Iterator i;
        // The text is the name followed by a space and the text of each property in insertion
        // order; with no properties it is just the name.
        if (entries == null)
            i = Collections.emptyList().iterator();
        else
            i = entries.iterator();
        while (i.hasNext()) {
            TagProperty entry = (TagProperty)i.next();
            buffer.append(' ');
            buffer.append(entry.toString());
        }
        return buffer.toString();
    }
}
