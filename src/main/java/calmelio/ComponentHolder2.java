package calmelio;

import javax.swing.JComponent;

/**
 * Wraps the panel built by the host. The static accessors take the holder as an explicit argument.
 */
final class ComponentHolder2
{
    private final PanelContract host;
    private final JComponent component;

    private ComponentHolder2(PanelContract host, MnemonicAssigner assigner) {
        this.host = host;
        // The panel is built once, from a new layout group and a sub group of the assigner.
        this.component = host.createPanel(new LayoutGroup(), assigner
                .createSubGroup());
    }

    // Constructor for callers outside this class; the last argument is not used.
    ComponentHolder2(PanelContract host, MnemonicAssigner assigner, ConfigurationPage access) {
        this(host, assigner);
    }

    static JComponent getComponent(ComponentHolder2 holder) {
        ComponentHolder2 target = holder;
        return target.component;
    }

    /**
     * Exceptions thrown by the host propagate to the caller.
     */
    static void sendOp(ComponentHolder2 holder, ConnectionSpec spec)
            throws UserInputException {
        ConnectionSpec profile = spec;
        ComponentHolder2 target = holder;
        target.host.setProfile(profile);
    }

    static void setEnabled(ComponentHolder2 holder, boolean enabled) {
        boolean editable = enabled;
        ComponentHolder2 target = holder;
        target.host.setEditable(editable);
    }
}
