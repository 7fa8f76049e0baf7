package calmelio;

import java.awt.event.ActionListener;

/**
 * An action registrar that ignores all calls.
 */
final class NullToolbarItem implements ActionRegistrar {
    /**
     * Both arguments are ignored, and listeners are never stored.
     */
    NullToolbarItem(Class treeNodeClass, Object param1) {
    }

    public final void addActionListener(ActionListener listener) {
    }

    public final void setActionCommand(String action) {
    }
}
