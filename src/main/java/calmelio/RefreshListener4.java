package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action event triggers a refresh of the target tray icon.
 */
final class RefreshListener4 implements ActionListener {
    private SystemTrayIcon target;

    RefreshListener4(SystemTrayIcon target) {
        this.target = target;
    }

    public final void actionPerformed(ActionEvent e) {
        SystemTrayIcon.refresh(target);
    }
}
