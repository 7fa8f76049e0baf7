package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the SSH client manager when the action is performed.
 */
final class ForwardingActionListener implements ActionListener {
    ForwardingActionListener(SshClientManager sshClientManager) {
        manager = sshClientManager;
    }

    /**
     * Every event closes the manager, whatever its source or command.
     */
    public final void actionPerformed(ActionEvent event) {
        manager.close();
    }

    private SshClientManager manager;
}
