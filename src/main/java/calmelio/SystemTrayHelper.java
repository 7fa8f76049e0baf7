/*
 * Decides once, when the class loads, whether a tray or dock menu can be used, and builds the
 * matching menu provider. Support is detected by reflection so the platform classes are only
 * looked up at run time. Without support, or when the feature is off, a shared no-op provider is
 * returned. On macOS the given object is wrapped; on other systems a tray icon is created from the
 * given set and Swing popup. Auto-close on the window tracker is turned off only when a real
 * provider results. toAwtPopupMenu copies a Swing popup into an AWT one.
 */
package calmelio;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class SystemTrayHelper {
    private static final Logger2 log = ProviderRegistry.lookup("sc.systemtray.factory");
    private static final ActionRegistrar noOpMenuProvider = new NoActionRegistrar();
    /**
     * Set during static initialization; isTraySupported and createMenuProvider only read it.
     */
    private static final boolean traySupported = detectTraySupport();
    /**
     * These two caches have no initializer. The values stored while traySupported is being
     * computed are therefore not reset later in static initialization; adding "= null" would clear
     * them again.
     */
    private static Class stringClass;
    private static Class popupMenuClass;

    public static boolean isTraySupported() {
        return traySupported;
    }

    /**
     * The order of checks matters: support and the feature flag come first. On macOS, auto-close
     * is turned off even when o is null and null is returned. Elsewhere, auto-close is turned off
     * only after SystemTrayIcon.create succeeds.
     */
    public static ActionRegistrar createMenuProvider(final boolean featureEnabled, final WindowTracker windowTracker, final Set set, final Set set2, final Object o, final JPopupMenu popupMenu) {
        if (!SystemTrayHelper.traySupported || !featureEnabled) {
            return SystemTrayHelper.noOpMenuProvider;
        }
        if (PlatformInfo.isMacOs()) {
            windowTracker.setAutoClose(false);
            if (o == null) {
                return null;
            }
            // No SystemTrayIcon is created on macOS; the object is wrapped together with its own
            // runtime class.
            return new NullToolbarItem(o.getClass(), o);
        } else {
            final SystemTrayIcon create = SystemTrayIcon.create(set, null, popupMenu);
            // A failed icon creation falls back to the no-op provider and leaves auto-close
            // unchanged.
            if (create == null) {
                return SystemTrayHelper.noOpMenuProvider;
            }
            windowTracker.setAutoClose(false);
            return create;
        }
    }

    /**
     * Copies the popup's name and top-level entries in order: menu items become AWT items and
     * separators become AWT separators. A JMenu is a JMenuItem, so it becomes a plain item, and
     * its own entries are not copied.
     */
    static PopupMenu toAwtPopupMenu(final JPopupMenu popupMenu) {
        final PopupMenu popupMenu2 = new PopupMenu(popupMenu.getName());
        for (int i = 0; i < popupMenu.getComponentCount(); ++i) {
            final Component component = popupMenu.getComponent(i);
            if (component instanceof JMenuItem) {
                popupMenu2.add(toAwtMenuItem((JMenuItem)component));
            }
            else {
                // Components that are neither menu items nor separators are skipped.
                if (!(component instanceof JPopupMenu.Separator)) {
                    continue;
                }
                popupMenu2.addSeparator();
            }
        }
        return popupMenu2;
    }

    private static MenuItem toAwtMenuItem(final JMenuItem menuItem) {
        // Only the text and the action listeners carry over. Icons, accelerators and enabled state
        // are not copied.
        final MenuItem menuItem2 = new MenuItem(menuItem.getText());
        final ActionListener[] actionListeners;
        for (int length = (actionListeners = menuItem.getActionListeners()).length, i = 0; i < length; ++i) {
            menuItem2.addActionListener(actionListeners[i]);
        }
        return menuItem2;
    }

    /**
     * Requires JavaVersion.isAtLeast16 on every platform. On macOS it checks that the dock methods
     * exist; elsewhere it asks SystemTray.isSupported. Any reflection failure is logged and
     * reported as no support.
     */
    private static boolean detectTraySupport() {
        try {
            if (PlatformInfo.isMacOs()) {
                if (!JavaVersion.isAtLeast16()) {
                    return false;
                }
                final Class forName;
                // Only looks up setDockMenu(PopupMenu) and setDockIconBadge(String); neither
                // method is called here.
                final Class clazz = forName = Class.forName("com.apple.eawt.Application");
                final Class[] array = new Class[1];
                final int n = 0;
                Class varargsType;
                // The component type of a PopupMenu array is PopupMenu.class, computed once and
                // cached.
                if ((varargsType = SystemTrayHelper.popupMenuClass) == null) {
                    varargsType = (SystemTrayHelper.popupMenuClass = new PopupMenu[0].getClass().getComponentType());
                }
                array[n] = varargsType;
                forName.getMethod("setDockMenu", array);
                final Class[] array2 = new Class[1];
                final int n2 = 0;
                Class varargsType2;
                if ((varargsType2 = SystemTrayHelper.stringClass) == null) {
                    varargsType2 = (SystemTrayHelper.stringClass = new String[0].getClass().getComponentType());
                }
                final String s = "setDockIconBadge";
                array2[n2] = varargsType2;
                clazz.getMethod(s, array2);
                return true;
            }
            else {
                if (!JavaVersion.isAtLeast16()) {
                    return false;
                }
                final Method method;
                if ((method = Class.forName("java.awt.SystemTray").getMethod("isSupported")) == null) {
                    return false;
                }
                // Calls the static method with a null target and unboxes the Boolean it returns.
                return (Boolean)method.invoke(null);
            }
        }
        catch (ClassNotFoundException ex) {
            // Each of the four reflection exceptions is logged with its message and treated as no
            // tray support.
            SystemTrayHelper.log.error(ex.getMessage(), ex);
            return false;
        }
        catch (NoSuchMethodException ex2) {
            SystemTrayHelper.log.error(ex2.getMessage(), ex2);
            return false;
        }
        catch (InvocationTargetException ex3) {
            SystemTrayHelper.log.error(ex3.getMessage(), ex3);
            return false;
        }
        catch (IllegalAccessException ex4) {
            SystemTrayHelper.log.error(ex4.getMessage(), ex4);
            return false;
        }
    }
}
