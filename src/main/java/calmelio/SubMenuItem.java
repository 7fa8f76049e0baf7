package calmelio;

/**
 * A {@link TextFormatter} that adds a menu when configured.
 *
 */
final class SubMenuItem implements TextFormatter {
    /** The menu that is added. */
    private Menu subMenu;

    /**
     * Creates a new item.
     *
     * @param subMenu The menu item that should be added when configured.
     */
    public SubMenuItem(final Menu subMenu) {
        this.subMenu = subMenu;
    }

    /**
     * Creates a new item.
     */
    public SubMenuItem() {
    }

    /**
     * subMenu is null after the no-argument constructor until restoreState succeeds, and format,
     * configure and toString all use it.
     */
    public final String format(final KeyBindingRegistry context) {
        return subMenu.getName();
    }

    public final void configure(final Sink menuBuilder) {
        menuBuilder.accept(subMenu);
    }

    public final String toString() {
        return "menu " + subMenu.getName();
    }

    /**
     * Returns the menu that will be added when configured.
     *
     * @return the menu.
     */
    public final Menu getSubMenu() {
        return subMenu;
    }

    public final void saveState(final SettingsWriter writer) {
        writer.writeObject("subMenu", subMenu);
    }

    public final void restoreState(final SafePropertyReader reader) throws CvsException4 {
        // A missing entry reads as null and fails with FatalError, so a restored item always has a
        // menu.
        subMenu = (Menu)reader.getObject("subMenu", null);
        if (subMenu == null) {
            throw new FatalError("subMenu expected");
        }
    }
}
