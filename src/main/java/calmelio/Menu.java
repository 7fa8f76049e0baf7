/*
 * Holds a named, ordered list of menu items: action references, separators, submenus and custom
 * item ids. It renders them as a Swing menu or popup, or hands them to other sinks. Every
 * traversal goes through apply, which gives each item the sink in list order; builders, filters,
 * refresh handlers and change trackers are all sinks. saveState and restoreState persist the name
 * and item list, and register maps the persisted type names to item classes and factories so
 * stored menus can be rebuilt.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public final class Menu
    implements Persistable
{

    private Menu()
    {
        items = new ArrayList();
    }


    public Menu(String name)
    {
        items = new ArrayList();
        Preconditions.requireNonNull(name);
        this.name = name;
    }


    public final String getName()
    {
        return name;
    }


    final int size()
    {
        return items.size();
    }


    public final void addAction(NamedValue action)
    {
        Preconditions.requireNonNull(action);
        insertItem(items.size(), new ActionReference(action));
    }


    public final void addSeparator()
    {
        insertItem(items.size(), new SeparatorItem());
    }


    public final void addSubMenu(Menu menu)
    {
        Preconditions.requireNonNull(menu);
        insertItem(items.size(), new SubMenuItem(menu));
    }


    public final void addCustomItem(String customItemId)
    {
        Preconditions.requireNonNull(StringUtils.trimToNull(customItemId));
        insertItem(items.size(), new IdReference(customItemId));
    }


    public final JMenu createMenu(MenuState state, CustomMenuItemBuilder builder)
    {
        MnemonicAssigner jb = MnemonicAssigner.create();
        JMenu jMenu = new JMenu(name);
        apply(new MenuBuilder(this, jMenu, state, jb, builder));
        // A menu that produced no items yields null, so callers can leave it out entirely.
        // Mnemonics are assigned only after all items have been added.
        if (jMenu.getItemCount() == 0) {
            return null;
        } else {
            jb.assignMnemonics();
            return jMenu;
        }
    }


    public final JPopupMenu createPopupMenu(MenuState state, CustomMenuItemBuilder builder)
    {
        JMenu jMenu;
        if ((jMenu = createMenu(state, builder)) != null) {
            return jMenu.getPopupMenu();
        } else {
            return null;
        }
    }


    public final void addDynamicItems(ActionToolBarBuilder toolBarBuilder, MenuState state)
    {
        apply(new RefreshMenuHandler(this, toolBarBuilder, state));
    }


    public final void apply(Sink sink)
    {
        TextFormatter keyFormatter;
        // The update clause runs after the body, so each item is fetched first and then configured
        // with the sink.
        for (Iterator iterator = items.iterator(); iterator.hasNext(); keyFormatter.configure(sink)) {
            keyFormatter = (TextFormatter)iterator.next();
        }

    }


    public final NamedValue filter(Set set)
    {
        ItemFilter itemFilter = new ItemFilter(this, set);
        apply(itemFilter);
        return ItemFilter.getResult(itemFilter);
    }


    public final void initialize()
    {
        // Items are first visited by MenuActionHandler, then by a ChangeTracker whose collected
        // changes are applied by commit only after the full pass.
        apply(new MenuActionHandler(this));
        ChangeTracker tracker = new ChangeTracker(this);
        apply(tracker);
        tracker.commit();
    }


    final void insertItem(int idx, TextFormatter keyFormatter)
    {
        // idx may equal the size, which appends; anything outside 0..size fails the check.
        Preconditions.check(idx >= 0 && idx <= items.size(), "");
        items.add(idx, keyFormatter);
    }


    final TextFormatter getItem(int idx)
    {
        // An index at or past the end gives TextFormatter.DEFAULT, and indexOfItem maps DEFAULT
        // back to the size. For example, with 3 items, getItem(3) returns DEFAULT and
        // indexOfItem(DEFAULT) returns 3, a valid append position for insertItem.
        if (idx < items.size()) {
            return (TextFormatter)items.get(idx);
        } else {
            return TextFormatter.DEFAULT;
        }
    }


    final int indexOfItem(TextFormatter keyFormatter)
    {
        if (keyFormatter == TextFormatter.DEFAULT) {
            return items.size();
        } else {
            return items.indexOf(keyFormatter);
        }
    }


    final int removeItem(TextFormatter keyFormatter)
    {
        Preconditions.requireNonNull(keyFormatter);
        int idx;
        // The item must be present; the index returned is its first occurrence, the same one that
        // remove(Object) deletes.
        Preconditions.check((idx = items.indexOf(keyFormatter)) >= 0, "");
        items.remove(keyFormatter);
        return idx;
    }


    public final void saveState(SettingsWriter writer)
    {
        writer.writeString("name", name);
        writer.writeCollection("items", items, BasicTypes.OBJECT);
    }



    public final void restoreState(SafePropertyReader reader)
        throws CvsException4
    {
        // A stored menu without a name cannot be restored and raises FatalError.
        if ((name = reader.getString("name", null)) == null) {
            throw new FatalError("name expected");
        }
        reader.getCollection("items", items, BasicTypes.OBJECT);
    }


    public static void register(CreatorRegistry registry)
    {
        // Each class is taken as the component type of an empty array, for example Menu.class from
        // Menu[], and cached in a static field after the first call.
        registry.registerWithClass("MenuStructure", structureClass != null ? structureClass : (structureClass = (new Menu[0]).getClass().getComponentType()), new ListFactory());
        registry.registerWithClass("Separator", separatorClass != null ? separatorClass : (separatorClass = (new SeparatorItem[0]).getClass().getComponentType()), new PlainFactory());
        registry.registerWithClass("Action", actionClass != null ? actionClass : (actionClass =
            (new ActionReference[0]).getClass().getComponentType()), new SecondFactory());
        registry.registerWithClass("SubMenu", subMenuClass != null ? subMenuClass : (subMenuClass = (new SubMenuItem[0]).getClass().getComponentType()), new ThirdFactory());
        registry.registerWithClass("CustomItem", customItemClass != null ? customItemClass : (customItemClass =
            (new IdReference[0]).getClass().getComponentType()), new DefaultFactory());
    }


    /**
     * Used when restoring: the name stays unset until restoreState reads it.
     */
    Menu(ListFactory factory)
    {
        this();
    }


    /**
     * Returns the live list, so callers in the package see and change the menu's own items.
     */
    static List itemsOf(Menu menu)
    {
        return menu.items;
    }

    private String name;

    private final List items;

    private static Class subMenuClass;

    private static Class actionClass;

    private static Class customItemClass;

    private static Class separatorClass;

    private static Class structureClass;
}
