package calmelio;

import java.util.Set;

/**
 * Takes every action of a menu and its sub menus out of a set of action ids; the result is the
 * first action that the set did not hold.
 */
final class ItemFilter implements Sink
{
    private final Set ids;
    private NamedValue result;

    ItemFilter(Menu menu, Set ids)
    {
        this.ids = ids;
    }

    public final void accept(NamedValue id)
    {
        if (!ids.remove(id) && result == null) {
            result = id;
        }
    }

    public final void accept(Menu subMenu)
    {
        subMenu.apply(this);
    }

    public final void accept(TextFormatter formatter)
    {
    }

    public final void accept(String customItemId)
    {
    }

    static NamedValue getResult(ItemFilter filter)
    {
        return filter.result;
    }
}
