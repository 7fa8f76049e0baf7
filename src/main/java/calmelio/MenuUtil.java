/*
 * Static helpers for popup menus: adding action items, showing a menu under a component, and
 * deciding whether a mouse or key event should open a context menu. Both trigger checks return
 * false for a disabled component.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public final class MenuUtil {

    private static final Logger2 log;

    private MenuUtil() {
    }

    public static void addItem(final JPopupMenu popupMenu, final SmartAction action) {
        popupMenu.add(ActionButtonFactory.createMenuItem(action));
    }

    public static void showMenu(final JComponent component, final JPopupMenu popupMenu) {
        Preconditions.requireNonNull(component);
        Preconditions.requireNonNull(popupMenu);
        final Container container = component.getParent();
        // (0, height) is the component's bottom-left corner, converted to the parent's coordinates
        // so the menu opens just below the component and lines up with its left edge.
        final Point convertPoint = SwingUtilities.convertPoint(component, new Point(0, component.getSize().height),
                        container);
        popupMenu.show(container, convertPoint.x, convertPoint.y);
    }

    public static boolean isPopupTrigger(final JComponent component, final MouseEvent mouseEvent) {
        if (!component.isEnabled()) {
            return false;
        }
        final int id = mouseEvent.getID();
        if (MenuUtil.log.isDebugEnabled()) {
            MenuUtil.log.debug(mouseEvent.paramString());
        }
        boolean b;
        if (PlatformInfo.isMacOs()) {
            // On macOS a press is a trigger for the right button, or for the left button with Ctrl
            // held.
            if (id == MouseEvent.MOUSE_PRESSED) {
                if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
                    b = ((mouseEvent.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK);
                } else {
                    b = SwingUtilities.isRightMouseButton(mouseEvent);
                }
            } else {
                b = false;
            }
        } else {
            // 502 is MouseEvent.MOUSE_RELEASED, so on other systems only a right-button release
            // counts as a trigger.
            b = (id == 502 && SwingUtilities.isRightMouseButton(mouseEvent));
        }
        if (!b) {
            return false;
        }
        // The event point must lie within the component's own size, measured from its origin, so a
        // release after dragging off the component does not count.
        return new Rectangle(component.getSize()).contains(mouseEvent.getPoint());
    }

    public static boolean isMenuKey(final JComponent component, final KeyEvent keyEvent) {
        // VK_CONTEXT_MENU exists only from Java 1.5.
        if (!JavaVersion.isAtLeast15()) {
            return false;
        }
        if (!component.isEnabled()) {
            return false;
        }
        return keyEvent.getKeyCode() == KeyEvent.VK_CONTEXT_MENU;
    }

    public static MouseEvent createMouseEvent(final Component component, final MouseEvent mouseEvent, final int n) {
        // Copies the time and position into a new event of type n, with modifiers 16
        // (BUTTON1_MASK), a click count of 1 and no popup trigger.
        return new MouseEvent(component, n, mouseEvent.getWhen(), 16, mouseEvent.getX(), mouseEvent.getY(), 1, false);
    }

    static {
        log = ProviderRegistry.lookup("q.ui.menu");
    }
}
