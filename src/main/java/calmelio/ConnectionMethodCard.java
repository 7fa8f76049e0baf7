/*
 * Holds a PanelContract host and the panel it builds; static accessors hand out that panel, pass a
 * connection spec to the host as its profile, and switch the host's editability.
 */
package calmelio;

import javax.swing.JComponent;

final class ConnectionMethodCard
{
    private final PanelContract host;
    private final JComponent component;

    private ConnectionMethodCard(PanelContract host, MnemonicAssigner assigner) {
        this.host = host;
        // The panel is built once, here, from a new layout group and a mnemonic subgroup;
        // getComponent returns this same instance each time.
        this.component = host.createPanel(new LayoutGroup(), assigner
                .createSubGroup());
    }

    // Constructor for callers outside this class; the last argument is not used.
    ConnectionMethodCard(PanelContract host, MnemonicAssigner assigner, ConfigurationPage access) {
        this(host, assigner);
    }

    static JComponent getComponent(ConnectionMethodCard holder) {
        return holder.component;
    }

    static void sendOp(ConnectionMethodCard holder, ConnectionSpec spec)
            throws UserInputException {
        holder.host.setProfile(spec);
    }

    static void setEnabled(ConnectionMethodCard holder, boolean enabled) {
        holder.host.setEditable(enabled);
    }
}
