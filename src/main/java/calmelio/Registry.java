package calmelio;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Maps keys to their registered sources.
 */
public final class Registry {
    private final Map entries = new HashMap();

    /**
     * Resolve the source registered for the specified key.
     */
    public final StatusSource get(RepositoryEntryPath key) {
        return (StatusSource)entries.get(key);
    }

    /**
     * Add the specified pair to the registry.
     */
    public final void register(DirectoryPair pair) {
        // Keyed by the pair's status; a later pair with an equal key replaces the earlier one.
        entries.put(pair.getStatus(), pair);
    }

    /**
     * Remove the specified source from the registry.
     */
    public final void unregister(StatusSource source) {
        boolean removed;
        // The entry is removed first, then the removed value must be this exact source. The check
        // fails if nothing or another source was registered.
        Preconditions.check(removed = source == entries.remove(source.getStatus()), "");
    }

    public final Collection getAll() {
        // Returns a new set, so later registry changes do not affect it.
        return new HashSet(entries.values());
    }

    /**
     * Clear all entries.
     */
    public final void clear() {
        entries.clear();
    }
}
