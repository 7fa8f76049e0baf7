/*
 * Passed as the writer to an owner's saveState; each write call either ignores its value or adds
 * it to the children list, and getFailures copies that list into an array afterwards. Only whole
 * objects count, so the result holds the nested Persistables the owner writes out fully.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A SettingsWriter that keeps only the objects written in full (the modes the filter takes as
 * local), leaving out the owner itself; values and references are dropped.
 */
final class FailedCommandCollector implements SettingsWriter
{
    private final Persistable owner;
    private final ModeFilter filter;
    private final List children = new ArrayList();

    FailedCommandCollector(Persistable owner, ModeFilter filter)
    {
        this.owner = owner;
        this.filter = filter;
    }

    public Persistable[] getFailures()
    {
        return (Persistable[]) children.toArray(new Persistable[children.size()]);
    }

    private void add(Object value)
    {
        // Null values are skipped, and so is the owner itself, so an owner that writes itself does
        // not appear among its own children.
        if (value != null && value != owner)
        {
            children.add(value);
        }
    }

    public void writeObject(String key, Persistable value)
    {
        add(value);
    }

    public void writeCollection(String key, Collection values, Acceptor elementType)
    {
        // Elements are taken only when the element type is an AppListener that the filter reports
        // as local mode; any other element type adds nothing.
        if (values != null && elementType instanceof AppListener && filter.isLocalMode((AppListener) elementType))
        {
            for (Iterator i = values.iterator(); i.hasNext(); )
            {
                add(i.next());
            }
        }
    }

    /**
     * A reference points at an object stored elsewhere, so it is not collected as a child.
     */
    public void writeReference(String key, Persistable value)
    {
    }

    public void writeBoolean(String key, Boolean value)
    {
    }

    public void writeBoolean(String key, boolean value)
    {
    }

    public void writeInt(String key, Integer value)
    {
    }

    public void writeInt(String key, int value)
    {
    }

    public void writeLong(String key, Long value)
    {
    }

    public void writeLong(String key, long value)
    {
    }

    public void writeString(String key, String value)
    {
    }
}
