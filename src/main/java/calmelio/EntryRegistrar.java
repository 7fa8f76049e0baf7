package calmelio;

/**
 * The registrar that adds the entries to the menu and registers the
 *  menu items.
 * <p>
 * The registrar requires a reference back to the menu instance.
 */
final class EntryRegistrar extends PrefixedLogWriter {
    
    EntryRegistrar(MenuItemsPanel owner,KeyBindingRegistry output) {
        super(output);
        this.owner = owner;
    }
    
    /**
     * Reference to the menu that receives the entries.
     */
    private MenuItemsPanel owner;
    
    protected final void emit(String key, NamedValue command) {
        NamedEntry item = new NamedEntry(key, command);
        // The entry goes to the ordered list and to a map keyed by command. A repeated command
        // replaces the map entry, but the list keeps both.
        MenuItemsPanel.getMenuItems(owner).add(item);
        MenuItemsPanel.getEntryMap(owner).put(command, item);
    }
}
