/*
 * Settings page for popup menus, with a list of menu contexts next to a menu-items editor.
 * Choosing a context in the list calls handle, which filters the editor to that context's menu
 * settings and flags. loadSettings builds the contexts from the given settings. It gives each
 * context a different command group from the shared command registry.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

final class PopupMenusPage implements ComponentSource, FieldChangeListener {
    private final ItemListPanel popupMenu;
    private final MenuItemsPanel treeMenuSettings;

    public PopupMenusPage(MenuGroup menuGroup, KeyBindingRegistry keyBindings,
                          ResultHandler3 context) {
        this.popupMenu = new ItemListPanel("Popup Menu");
        this.treeMenuSettings = new MenuItemsPanel(menuGroup, keyBindings, context);

        // Registers this page so every selection change in the list filters the editor again.
        popupMenu.addListener(this);
    }

    public final String getTitle() {
        return "Popup Menus";
    }

    public final JComponent getComponent2() {
        FormBuilder layout = new FormBuilder();

        layout.addColumn();
        layout.addBorderColumn();
        layout.addColumn();
        layout.addColumnStretchOnResize();
        layout.addRow();
        layout.addSmallGapRow();

        layout.addRowStretchOnResize(0);

        layout.add(popupMenu, 0, 0);
        layout.add(treeMenuSettings.createComponent(), 2, 0, 1, 4);

        return layout.getContainer();
    }

    public final void handle(VisibleComponent source) {
        // Reads the menu settings and flags of the current entry through ConfigEntry's static
        // accessors.
        ConfigEntry entry = (ConfigEntry) popupMenu.getSelectedValue();
        Menu settings = ConfigEntry.getSettings(entry);
        Set flags = ConfigEntry.getFlags(entry);

        treeMenuSettings.filterItems(settings, flags);
    }

    public final void loadSettings(PopupMenuSettings source) {
        CommandRegistry registry = CommandRegistry.getInstance();
        List configs = new ArrayList();

        configs.add(new ConfigEntry("Directory Tree",
                source.getDirectoryTree(), registry.getAlwaysVisible()));
        // The change set tree entry is listed only when the license is time-limited. The directory
        // tree and file table entries are always listed.
        if (License.getInstance().isTimeLimited()) {
            configs.add(new ConfigEntry("Change Set Tree", source
                    .getChangeSetTree(), registry.getSecondary()));
        }
        configs.add(new ConfigEntry("File Table", source.getFileTable(),
                registry.getPrimary()));

        popupMenu.setItems(configs);
    }
}
