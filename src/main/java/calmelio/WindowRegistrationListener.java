package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Registers the owner's window with the window activation manager when it is
 * opened and unregisters it when it is closing.
 */
final class WindowRegistrationListener extends WindowAdapter {
    private MainWindow owner;

    WindowRegistrationListener(MainWindow owner) {
        super();
        this.owner = owner;
    }

    public void windowOpened(WindowEvent e) {
        WindowActivationManager.getInstance().windowActivated(MainWindow.getWindowListenerOf(owner));
    }

    /**
     * windowClosing runs when closing is requested, so unregistration happens before the window is
     * actually closed.
     */
    public void windowClosing(WindowEvent e) {
        WindowActivationManager.getInstance().windowDeactivated(MainWindow.getWindowListenerOf(owner));
    }
}
