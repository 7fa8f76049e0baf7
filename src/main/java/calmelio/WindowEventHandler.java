/*
 * Window listener that calls Visitor.refresh for its owner whenever a window is opened, closed or
 * activated; other window events keep WindowAdapter's empty defaults.
 */
package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowEventHandler extends WindowAdapter {
    private Visitor owner;

    WindowEventHandler(final Visitor owner) {
        this.owner = owner;
    }

    public final void windowOpened(final WindowEvent we) {
        Visitor.refresh(owner);
    }

    public final void windowClosed(final WindowEvent we) {
        Visitor.refresh(owner);
    }

    public final void windowActivated(final WindowEvent we) {
        Visitor.refresh(owner);
    }
}
