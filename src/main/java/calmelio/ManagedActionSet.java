/*
 * Stores named actions in a MenuState cache together with the key binding source. refresh pushes
 * every cached action to a KeyBindingMap. register and unregister hand the set to a TaskRegistry,
 * which is expected to call the package-level refresh. Both constructors reject null arguments.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Caches actions and applies them to a callback whenever it gets refreshed
 * by its {@link TaskRegistry}.
 */
public class ManagedActionSet
    {
    private final KeyBindingMap callback;
    private final TaskRegistry registry;
    private final MenuState cache;
    private final KeyBindingRegistry source;
    
    /**
     * Constructor. Uses a new, empty cache.
     */
    public ManagedActionSet(
      KeyBindingRegistry source,
      TaskRegistry registry,
      KeyBindingMap callback)
        {
        this(source, new MenuState(), registry, callback);
        }
    
    /**
     * Constructor
     */
    public ManagedActionSet(
      KeyBindingRegistry source,
      MenuState cache,
      TaskRegistry registry,
      KeyBindingMap callback)
        {
        Preconditions.requireNonNull(source);
        this.source = source;
        this.cache = Preconditions.requireNonNull(cache);
        this.registry = Preconditions.requireNonNull(registry);
        this.callback = Preconditions.requireNonNull(callback);
        }

    public final MenuState getCache()
        {
        return cache;
        }
    
    /**
     * Registers this owner.
     */
    public final void register()
        {
        registry.register(this);
        }
    
    /**
     * Unregisters this owner.
     */
    public final void unregister()
        {
        registry.unregister(this);
        }
    
    /**
     * A null action is not stored and null is returned. Otherwise the action is registered in the
     * cache under name with the source and returned, so a call can sit inside an assignment. A
     * null name fails even when the action is null, because it is checked first.
     */
    public final SmartAction store(NamedValue name, SmartAction action)
        {
        Preconditions.requireNonNull(name);
        if (action == null)
            return null;
        
        cache.register(name, action, source);
        
        return action;
        }
    
    /**
     * Applies all cached actions to the callback.
     */
    final void refresh()
        {
        // Goes through the cache's actions in its iteration order; the cast expects every entry to
        // be a SmartAction.
        Iterator iterator = cache.getActions().iterator();
        while (iterator.hasNext())
            {
            SmartAction action = (SmartAction) iterator.next();
            
            callback.apply(action);
            }
        }
    }
