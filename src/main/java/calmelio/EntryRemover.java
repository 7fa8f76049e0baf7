package calmelio;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The action ids of a list of menu item entries, as a set: removing an id removes its entry from
 * the list. Menu.filter uses it to take the actions a menu already has out of the available ones.
 */
final class EntryRemover extends AbstractSet
{
    private final List entries;

    EntryRemover(MenuItemsPanel panel, List entries)
    {
        this.entries = entries;
    }

    public final boolean remove(Object id)
    {
        for (Iterator i = entries.iterator(); i.hasNext();) {
            if (((NamedEntry) i.next()).getType().equals(id)) {
                i.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * A snapshot of the ids; it does not remove.
     */
    public final Iterator iterator()
    {
        List ids = new ArrayList(entries.size());
        for (Iterator i = entries.iterator(); i.hasNext();) {
            ids.add(((NamedEntry) i.next()).getType());
        }
        return Collections.unmodifiableList(ids).iterator();
    }

    public final int size()
    {
        return entries.size();
    }
}
