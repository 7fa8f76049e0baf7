package calmelio;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

/**
 * The program's icon in the system tray, with the given menu as its popup. Activating the icon
 * also rebuilds the popup, so it follows the state of the Swing menu.
 */
final class SystemTrayIcon implements ActionRegistrar {
    private final TrayIcon trayIcon;
    private final JPopupMenu popupMenu;

    private SystemTrayIcon(TrayIcon trayIcon, JPopupMenu popupMenu) {
        this.trayIcon = trayIcon;
        this.popupMenu = popupMenu;
    }

    /**
     * Adds an icon to the tray, using the image of the given ones that fits the tray best.
     *
     * @return the icon, or null if the tray refuses it
     */
    static SystemTrayIcon create(Set icons, String toolTip, JPopupMenu popupMenu) {
        final SystemTray tray = SystemTray.getSystemTray();
        final TrayIcon trayIcon = new TrayIcon(bestImage(icons, tray.getTrayIconSize()).getImage(), toolTip, SystemTrayHelper.toAwtPopupMenu(popupMenu));
        trayIcon.setImageAutoSize(true);
        try {
            tray.add(trayIcon);
        } catch (AWTException e) {
            ProviderRegistry.lookup("sc.systemtray.factory").error(e.getMessage(), e);
            return null;
        }
        final SystemTrayIcon icon = new SystemTrayIcon(trayIcon, popupMenu);
        trayIcon.addActionListener(new TrayMenuRefreshListener(icon));
        return icon;
    }

    /**
     * The smallest icon at least as wide as the tray's icons, else the widest.
     */
    private static ImageIcon bestImage(Set icons, Dimension size) {
        ImageIcon best = null;
        for (Iterator i = icons.iterator(); i.hasNext();) {
            final ImageIcon icon = (ImageIcon) i.next();
            final int width = icon.getIconWidth();
            if (best == null || (best.getIconWidth() < size.width ? width > best.getIconWidth()
                                                                  : width >= size.width && width < best.getIconWidth()))
                best = icon;
        }
        return best;
    }

    static void refresh(SystemTrayIcon icon) {
        icon.trayIcon.setPopupMenu(SystemTrayHelper.toAwtPopupMenu(icon.popupMenu));
    }

    public void addActionListener(ActionListener listener) {
        trayIcon.addActionListener(listener);
    }

    public void setActionCommand(String command) {
        trayIcon.setActionCommand(command);
    }
}
