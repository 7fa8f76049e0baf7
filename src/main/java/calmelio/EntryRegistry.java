/*
 * Keeps KeyBindingMap entries in registration order and links each one to a MenuGroup, a
 * KeyBindingRegistry and a Map. These links are held in three hash maps, each keyed by the entry.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EntryRegistry
{
    private final List entries = new ArrayList();
    private final Map entryMap = new HashMap();
    private final Map registryMap = new HashMap();
    private final HashMap mapMap = new HashMap();

    public final void register(KeyBindingMap entry, MenuGroup grammar, KeyBindingRegistry registry, Map map)
    {
        // All four arguments must be non-null, so a lookup returns null only for an entry that was
        // never registered.
        Preconditions.requireNonNull(entry);
        Preconditions.requireNonNull(grammar);
        Preconditions.requireNonNull(registry);
        Preconditions.requireNonNull(map);
        // Registering the same entry twice lists it twice, but each map keeps only the latest
        // value.
        entries.add(entry);
        entryMap.put(entry, grammar);
        registryMap.put(entry, registry);
        mapMap.put(entry, map);
    }

    public final List getEntries()
    {
        // Callers get a read-only view that still shows later registrations.
        return Collections.unmodifiableList(entries);
    }

    public final MenuGroup getEntry(KeyBindingMap entry)
    {
        return (MenuGroup) entryMap.get(entry);
    }

    public final KeyBindingRegistry getRegistry(KeyBindingMap entry)
    {
        return (KeyBindingRegistry) registryMap.get(entry);
    }

    public final Map getMap(KeyBindingMap entry)
    {
        return (Map) mapMap.get(entry);
    }
}
