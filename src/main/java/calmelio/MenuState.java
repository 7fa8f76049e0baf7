package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The actions of one window, keyed by their ids. Its menus, popups and tool bars take their items
 * from here.
 */
public final class MenuState
{
    private final Map actions = new LinkedHashMap();

    /**
     * Adds an action under the id it already carries.
     */
    public final void addItem(SmartAction action)
    {
        actions.put(Preconditions.requireNonNull(action.getId()), action);
    }

    /**
     * Gives the action the name, description and id registered for the id, then adds it.
     */
    public final void register(NamedValue id, SmartAction action, KeyBindingRegistry registry)
    {
        registry.applyActionTo(action, id);
        addItem(action);
    }

    /**
     * Returns null when no action was added under the id.
     */
    public final SmartAction getAction(NamedValue id)
    {
        return (SmartAction) actions.get(id);
    }

    /**
     * The actions in the order they were added.
     */
    public final Collection getActions()
    {
        return Collections.unmodifiableCollection(actions.values());
    }
}
