/*
 * Holds a named, insertion-ordered list of menu holders and turns them into a Swing menu bar. It
 * can also pass their menus to a sink or drop the menus that turn out empty. applyTo skips holders
 * whose getFactory returns null, and pruneEmptyItems keeps them.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public final class MenuGroup {
    private final String name;
    private final List items = new ArrayList();

    public MenuGroup(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    /**
     * Passes the menu of each item to the given sink.
     */
    public final void applyTo(Sink sink) {
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            final MenuHolder holder = (MenuHolder) iter.next();
            final Menu menu;
            // Holders without a factory menu are skipped silently.
            if (null != (menu = holder.getFactory()))
                sink.accept(menu);
        }
    }

    /**
     * Adds the specified item.
     */
    public final void addItem(Menu menu) {
        Preconditions.requireNonNull(menu);

        items.add(new MenuHolder(menu));
    }

    public final JMenuBar createMenuBar(MenuState state, CustomMenuItemBuilder builder) {
        final JMenuBar menuBar = new JMenuBar();
        final MnemonicAssigner assigner = MnemonicAssigner.create();
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            final MenuHolder holder = (MenuHolder) iter.next();
            final JMenu menu;
            if ((menu = holder.createMenu(state, builder)) != null) {
                menuBar.add(menu);
                // Every menu is registered first so that assignMnemonics can choose keys across
                // the whole bar at once.
                assigner.addButton(menu);
            }
        }

        assigner.assignMnemonics();
        return menuBar;
    }

    /**
     * Remove items without contents.
     */
    public final void pruneEmptyItems() {
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            final MenuHolder holder = (MenuHolder) iter.next();
            final Menu menu;
            if (null != (menu = holder.getFactory())) {
                // initialize runs before size so the count reflects the menu's built contents.
                menu.initialize();
                if (menu.size() == 0)
                    iter.remove();
            }
        }
    }
}
