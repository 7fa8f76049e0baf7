package calmelio;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingConstants;

/**
 * Factory for creating Swing components for actions.
 *
 */
public final class ActionComponentFactory {

    /**
     * Creates a button in which the state is always synchronized with the
     * specified action.
     *
     * @param action the action that is represented by the button
     *
     * @return a synchronized button
     */
    public JButton createButton(SmartAction action) {
        JButton button = new JButton();

        // Opaque, so the button paints its own background.
        button.setOpaque(true);

        ActionAdapter state = new ActionAdapter(button);
        // State is copied once up front; later changes arrive through the property listener.
        state.updateFromAction(action);

        // The action itself handles the click.
        button.addActionListener(action);
        action.addPropertyChangeListener(state);

        return button;
    }

    /**
     * Creates a button in which the state is always synchronized with the
     * specified toolbar action.
     *
     * @param action the toolbar action
     *
     * @return a synchronized button
     */
    public JButton createToolBarButton(SmartAction action) {
        // Toolbar buttons need an icon; without one an AppRuntimeException names the action.
        if (action.getSmallIcon() == null) {
            throw new AppRuntimeException
            ("action '" + DebugStrings.toDebugString(action) + "' ('"
                    + action.getName() + "') does not have an icon");
        }

        MouseClickButton button = new MouseClickButton();
        // The Quaqua style property is set only under the Apple look and feel.
        if (PlatformInfo.isAppleLookAndFeel()) {
            button.putClientProperty("Quaqua.Button.style", "toolBar");
        }
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);

        ActionAdapter state = new ActionAdapter(button);
        state.updateFromAction(action);

        // This button type takes the action through setClickAction rather than an action listener.
        button.setClickAction(action);
        action.addPropertyChangeListener(state);

        return button;
    }

    /**
     * Creates a menu item in which the state is always synchronized with the
     * specified action.
     *
     * @param action the action that is represented by the menu item
     *
     * @return the synchronized menu item
     */
    public JMenuItem createMenuItem(SmartAction action) {
        JMenuItem menuItem = createItem(action);

        AcceleratorMenuItem state = new AcceleratorMenuItem(menuItem, null);
        state.updateFromAction(action);

        menuItem.addActionListener(action);
        action.addPropertyChangeListener(state);

        return menuItem;
    }

    /**
     * Creates a menu item in which the state is always synchronized with the
     * specified action.
     *
     * @param action the action that is represented by the menu item
     *
     * @return the synchronized menu item
     */
    public JMenuItem createToggleMenuItem(SmartAction action) {
        JMenuItem menuItem = createItem(action);

        ActionMenuItem state = new ActionMenuItem(menuItem, null);
        state.updateFromAction(action);

        menuItem.addActionListener(action);
        action.addPropertyChangeListener(state);
        return menuItem;
    }

    private static JMenuItem createItem(SmartAction action) {
        JMenuItem menuItem;
        // Selectable actions get a radio or check box item with the action's current selection;
        // others get a plain item.
        if (action.isSelectable()) {
            if (action.isRadioStyle()) {
                menuItem = new JRadioButtonMenuItem();
                menuItem.setSelected(action.isSelected());
            } else {
                menuItem = new JCheckBoxMenuItem();
                menuItem.setSelected(action.isSelected());
            }
        } else {
            menuItem = new JMenuItem();
        }
        return menuItem;
    }

    private static final Logger2 actionsBundle = ProviderRegistry.lookup(
    "q.actions");
    private static final Map iconCache = new HashMap();

    /** Returns a cached gray version of the given icon. */
    private static Icon filterIcon(ImageIcon icon) {
        // Locked so that concurrent callers create at most one gray icon per source icon. Entries
        // stay for the life of the class.
        synchronized (iconCache) {
            Icon filteredIcon = (Icon)iconCache.get(icon);
            if (filteredIcon == null) {
                Image image = icon.getImage();
                // The gray filter depends on the platform.
                ImageFilter filter = PlatformInfo.isMacOs()
                        ? GrayscaleFilter.getInstance()
                        : GrayImageFilter.getInstance();
                FilteredImageSource ips = new FilteredImageSource(image.getSource(),
                        filter);
                image = Toolkit.getDefaultToolkit().createImage(ips);
                filteredIcon = new ImageIcon(image);
                iconCache.put(icon, filteredIcon);
            }
            return filteredIcon;
        }
    }

    static Icon getFilteredIcon(ImageIcon icon) {
        return filterIcon(icon);
    }

    static Logger2 getBundle() {
        return actionsBundle;
    }
}
