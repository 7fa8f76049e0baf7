/*
 * Scroll pane whose own parts never take focus: the pane, the viewport and both scroll bars are
 * unfocusable, and a mouse press hands focus to the viewed component instead. A popup trigger
 * shows the menu from createPopupMenu, which returns null here, so nothing shows unless a subclass
 * overrides it.
 */
package calmelio;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class PopupScrollPane extends JScrollPane {
    // methods

    public static PopupScrollPane createSized(JComponent c, Dimension size) {
        PopupScrollPane scroller = new PopupScrollPane(c);
        ComponentUtils.setFixedSize(scroller, size);
        return scroller;
    }

    public PopupScrollPane(JComponent c) {
        super(c);
        // Must be built on the event dispatch thread.
        EdtUtils.assertEventThread();
        setFocusable(false);
        getViewport().setFocusable(false);
        // Enabling mouse events makes processMouseEvent run even when no mouse listener is
        // registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public JScrollBar createHorizontalScrollBar() {
        JScrollBar b = super.createHorizontalScrollBar();
        b.setFocusable(false);
        return b;
    }

    public JScrollBar createVerticalScrollBar() {
        JScrollBar b = super.createVerticalScrollBar();
        b.setFocusable(false);
        return b;
    }

    protected void processMouseEvent(MouseEvent e) {
        if (MenuUtil.isPopupTrigger(this, e)) {
            JPopupMenu m = createPopupMenu();
            if (m != null)
                m.show(this, e.getX(), e.getY());
        } else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            // Assumes the viewport holds a view; the pane's constructor supplies one.
            getViewport().getView().requestFocusInWindow();
        }
        // The event still goes to super, so registered listeners receive it too.
        super.processMouseEvent(e);
    }

    protected final JViewport createViewport() {
        return new JViewport();
    }

    protected JPopupMenu createPopupMenu() {
        return null;
    }
}
