/*
 * Action listener that refreshes the given tray icon through SystemTrayIcon.refresh on every
 * action event.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrayMenuRefreshListener implements ActionListener {
    private SystemTrayIcon target;

    TrayMenuRefreshListener(SystemTrayIcon target) {
        this.target = target;
    }

    public final void actionPerformed(ActionEvent e) {
        SystemTrayIcon.refresh(target);
    }
}
