package calmelio;

import javax.swing.JMenu;

/**
 * Holds a menu factory.
 */
public final class MenuHolder
{
    /**
     * The menu factory.
     */
    private final Menu menuFactory;

    /**
     * Returns the menu factory.
     *
     * @return The menu factory.
     */
    public Menu getFactory()
    {
        return menuFactory;
    }

    /**
     * Creates a wrapper for the given factory.
     *
     * @param local The menu factory to wrap.
     */
    public MenuHolder(Menu local)
    {
        // A null factory is rejected here, so createMenu needs no check.
        this.menuFactory = Preconditions.requireNonNull(local);
    }

    /**
     * Creates the menu.
     *
     * @param selection The table selection to use for filtering actions.
     * @param flags The action flags.
     *
     * @return The menu created by the factory.
     */
    public JMenu createMenu(final MenuState selection,
        final CustomMenuItemBuilder flags)
    {
        // The arguments are passed to the factory unchanged.
        return menuFactory.createMenu(selection, flags);
    }
}
