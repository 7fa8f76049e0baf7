package calmelio;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Fills a Swing menu from the items of a {@link Menu}: one menu item per action the window has,
 * nested menus for sub menus, and separators only between items. Custom items are left to the
 * given {@link CustomMenuItemBuilder}.
 */
final class MenuBuilder implements Sink
{
    private final JMenu target;
    private final MenuState state;
    private final MnemonicAssigner mnemonics;
    private final CustomMenuItemBuilder customBuilder;
    private boolean separatorPending;

    MenuBuilder(Menu menu, JMenu target, MenuState state, MnemonicAssigner mnemonics, CustomMenuItemBuilder customBuilder)
    {
        this.target = target;
        this.state = state;
        this.mnemonics = mnemonics;
        this.customBuilder = customBuilder;
    }

    /**
     * An action the window does not have is left out.
     */
    public final void accept(NamedValue id)
    {
        SmartAction action = state.getAction(id);
        if (action != null) {
            add(ActionButtonFactory.createMenuItem(action));
        }
    }

    public final void accept(TextFormatter separator)
    {
        separatorPending = true;
    }

    /**
     * A sub menu without items is left out.
     */
    public final void accept(Menu menu)
    {
        JMenu subMenu = menu.createMenu(state, customBuilder);
        if (subMenu != null) {
            add(subMenu);
        }
    }

    public final void accept(String customItemId)
    {
        if (customBuilder != null) {
            addPendingSeparator();
            customBuilder.buildMenu(customItemId, target);
        }
    }

    private void add(JMenuItem item)
    {
        addPendingSeparator();
        target.add(item);
        mnemonics.addButton(item);
    }

    private void addPendingSeparator()
    {
        if (separatorPending && target.getItemCount() > 0) {
            target.addSeparator();
        }
        separatorPending = false;
    }
}
