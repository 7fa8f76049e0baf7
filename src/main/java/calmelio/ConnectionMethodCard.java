package calmelio;

import javax.swing.JComponent;

/**
 * Wraps the panel built by the host. The static accessors take the holder as an explicit argument.
 */
final class ConnectionMethodCard
{
    private final PanelContract host;
    private final JComponent component;

    private ConnectionMethodCard(PanelContract host, MnemonicAssigner assigner) {
        this.host = host;
        // The panel is built once, from a new layout group and a sub group of the assigner.
        this.component = host.createPanel(new LayoutGroup(), assigner
                .createSubGroup());
    }

    // Constructor for callers outside this class; the last argument is not used.
    ConnectionMethodCard(PanelContract host, MnemonicAssigner assigner, ConfigurationPage access) {
        this(host, assigner);
    }

    static JComponent getComponent(ConnectionMethodCard holder) {
        ConnectionMethodCard target = holder;
        return target.component;
    }

    /**
     * Exceptions thrown by the host propagate to the caller.
     */
    static void sendOp(ConnectionMethodCard holder, ConnectionSpec spec)
            throws UserInputException {
        ConnectionSpec profile = spec;
        ConnectionMethodCard target = holder;
        target.host.setProfile(profile);
    }

    static void setEnabled(ConnectionMethodCard holder, boolean enabled) {
        boolean editable = enabled;
        ConnectionMethodCard target = holder;
        target.host.setEditable(editable);
    }
}
