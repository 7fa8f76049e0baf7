/*
 * Holds the list of change sets and saves and restores it under the key "changeSets".
 * registerTypes binds the type names "ChangeSets" and "ChangeSet" to their classes and factories,
 * so stored entries can be rebuilt on restore.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChangeSetStore implements Persistable {
    private final List changeSets = new ArrayList();

    /**
     * Callers get a read-only view; the contents change only through setChangeSets.
     */
    public final List getChangeSets() {
        return Collections.unmodifiableList(changeSets);
    }

    public final void setChangeSets(List changeSets_) {
        Preconditions.requireNonNull(changeSets_);

        // The elements are copied into the own list, so later changes to the argument list are not
        // seen here.
        changeSets.clear();
        changeSets.addAll(changeSets_);
    }

    public final void saveState(SettingsWriter ssd) {
        ssd.writeCollection("changeSets", changeSets, BasicTypes.OBJECT);
    }

    public final void restoreState(SafePropertyReader ssd) throws CvsException4 {
        ssd.getCollection("changeSets", changeSets, BasicTypes.OBJECT);
    }

    public static void registerTypes(CreatorRegistry registry) {
        registry.registerWithClass("ChangeSets", ChangeSetStore.class, new MenuFactory());
        registry.registerWithClass("ChangeSet", PathFilterSettings.class, new PathFilterSettingsFactory());
    }
}
