/*
 * Turns the KeyBindingEditor calls into additions to the one wrapped Menu: identifiers become
 * actions, reset becomes a separator, setAction adds a sub-menu and setName adds a custom item.
 * getAction returns that same menu.
 */
package calmelio;

/**
 * Forwards entries to a {@link Menu}.
 */
final class MenuEntryForwarder implements KeyBindingEditor
{
    private Menu delegate;
    private KeyBindingRegistry owner;

    MenuEntryForwarder(KeyBindingRegistry owner, Menu menu)
    {
        this.owner = owner;
        this.delegate = menu;
    }

    public final void setIdentifier(NamedValue identifier)
    {
        // only retained actions are added
        if (KeyBindingRegistry.getRetainedActions(this.owner).contains(identifier) == false)
        {
            // Identifiers that are not among the owner's retained actions are dropped without
            // notice, so the menu gets no entry for them.
            return;
        }

        this.delegate.addAction(identifier);
    }

    public final void reset()
    {
        this.delegate.addSeparator();
    }

    public final void setAction(Menu child)
    {
        this.delegate.addSubMenu(child);
    }

    public final void setName(String name)
    {
        this.delegate.addCustomItem(name);
    }

    public final Menu getAction()
    {
        return this.delegate;
    }


}
