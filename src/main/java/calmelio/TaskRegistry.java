package calmelio;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Keeps the registered {@link ManagedTask}s and refreshes them on request.
 */
public final class TaskRegistry
    {
    /**
     * A HashSet, so the order of refreshes in refreshAll is unspecified.
     */
    private final Set listeners = new HashSet();
    
    public final void register(ManagedTask listener)
        {
        Preconditions.requireNonNull(listener);
        // Double registration fails. A new task is refreshed at once so it starts with the cached
        // actions.
        Preconditions.check(!listeners.contains(listener), "");
        listeners.add(listener);

        listener.refresh();
        }
  
    public final void unregister(ManagedTask listener)
        {
        Preconditions.requireNonNull(listener);
        // Unregistering a task that is not registered fails.
        Preconditions.check(listeners.contains(listener), "");
        listeners.remove(listener);
        }
    
    /**
     * Notifies all registered {@link ManagedTask}.
     */
    public final void refreshAll()
        {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
            {
            ManagedTask owner = (ManagedTask) iterator.next();
            
            owner.refresh();
            }
        }
    }
