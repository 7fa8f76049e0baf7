/*
 * Holds a set of ManagedActionSet objects. register rejects duplicates and refreshes the new entry
 * at once, and unregister requires that the entry was registered. refreshAll calls refresh on each
 * entry in HashSet iteration order, which is unspecified.
 */
package calmelio;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Keeps the registered {@link ManagedActionSet}s and refreshes them on request.
 */
public final class TaskRegistry
    {
    private final Set listeners = new HashSet();
    
    public final void register(ManagedActionSet listener)
        {
        Preconditions.requireNonNull(listener);
        Preconditions.check(!listeners.contains(listener), "");
        listeners.add(listener);

        // A newly registered set is brought up to date at once instead of waiting for the next
        // refreshAll.
        listener.refresh();
        }
  
    public final void unregister(ManagedActionSet listener)
        {
        Preconditions.requireNonNull(listener);
        Preconditions.check(listeners.contains(listener), "");
        listeners.remove(listener);
        }
    
    /**
     * Notifies all registered {@link ManagedActionSet}.
     */
    public final void refreshAll()
        {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
            {
            ManagedActionSet owner = (ManagedActionSet) iterator.next();
            
            owner.refresh();
            }
        }
    }
