/*
 * Action listener that runs the controller's command handler on every action event; the owner
 * argument is not stored.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {
    private AppModel controller;

    RefreshActionListener(
        final CalmeLioLauncher owner, final AppModel controller) {

        this.controller = controller;
    }

    public final void actionPerformed(final ActionEvent e) {
        controller.getCommandHandler().run();
    }
}
