/*
 * Collects, once at construction, the entries a FileTransmitter lists for a remote path; callers
 * may then remove entries by name or read the live collection.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collection of the entries listed for a remote path.
 */
final class ItemSet {

    private final Collection items = new ArrayList();

    public ItemSet(final RemotePath originPath, final FileTransmitter listener) {
        ValidationChecks.checkNotNull(originPath);
        ValidationChecks.checkNotNull(listener);

        listener.listDirectory(originPath, items, null);
    }

    public void removeItem(final String moduleName) {
        // Removes at most one equal entry; a name not present changes nothing.
        items.remove(moduleName);
    }

    public Collection getItems() {
        return items;
    }

}
