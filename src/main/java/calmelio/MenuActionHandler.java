package calmelio;

/**
 * Initializes the sub menus of a menu, so that they are pruned before the menu itself is.
 */
final class MenuActionHandler implements Sink
{
    MenuActionHandler(Menu menu)
    {
    }

    public final void accept(Menu subMenu)
    {
        subMenu.initialize();
    }

    public final void accept(TextFormatter formatter)
    {
    }

    public final void accept(NamedValue action)
    {
    }

    public final void accept(String customItemId)
    {
    }
}
