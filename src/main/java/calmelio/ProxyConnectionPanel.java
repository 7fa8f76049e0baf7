/*
 * Edits a connection's proxy settings: load copies ConnectionSettings into the fields, save writes
 * them back after checking the server, and buildPanel and accept lay out the fields and give them
 * mnemonics. The use-proxy box, the type choice and the authentication box each notify handle,
 * which calls updateEnabled; it also runs at the end of the constructor and of load. For types
 * that tunnel, authentication is forced on and its box hidden.
 */
package calmelio;

import javax.swing.JComponent;

final class ProxyConnectionPanel implements FieldChangeListener {
    // instance data for initialized instances
    private final CheckBoxField                useProxy =
                            new CheckBoxField(ColonLabel.withColon("Use this proxy"));
    private final RadioChoiceGroup                    proxyType =
                                          RadioChoiceGroup.createHorizontal("Type");

    private final TextFieldEditor                serverField;
    private final IntegerOption                    portField;
    private final CheckBoxField                authCheck;
    private final TextFieldEditor                userField;
    private final PasswordField                passwordField;

    // methods

    public ProxyConnectionPanel() {
        proxyType.addChoice(ProxyType.HTTP);
        proxyType.addChoice(ProxyType.SOCKS4);
        proxyType.addChoice(ProxyType.SOCKS5);
        proxyType.addChoice(ProxyType.SSL_EXPLORER);

        serverField = new TextFieldEditor("Server");
        // Accepts 0 through 0xffff, the full range of a TCP port number.
        portField = IntegerOption.ofRange(
                "Port",
                0,
                0xffff);
        authCheck = new CheckBoxField("Proxy requires authentication");
        userField = new TextFieldEditor("User");
        passwordField = new PasswordField("Password");

        useProxy.addListener(this);
        proxyType.addListener(this);
        authCheck.addListener(this);
        updateEnabled();
    }

    @Override
    public final void handle(VisibleComponent source) {
        // All three watched controls lead to the same refresh; events from any other source are
        // ignored.
        if (source == useProxy) {
            updateEnabled();
        } else if (source == proxyType) {
            updateEnabled();
        } else if (source == authCheck) {
            updateEnabled();
        }
    }

    public final void load(ConnectionSettings settings) {
        TextFieldEditor tf;
        RadioChoiceGroup chooser;
        IntegerOption ip;

        // The auth checkbox is set when the settings hold a user or password, and updateEnabled
        // forces it on for tunnelling types.
        useProxy.setSelected(settings.isEnabled());
        authCheck.setSelected(settings.getUser() != null || settings.getPassword() != null);
        chooser = proxyType;
        chooser.setSelectedValue(settings.getType());
        tf = serverField;
        tf.setText(settings.getServer());
        ip = portField;
        ip.setValue(settings.getPort());
        tf = userField;
        tf.setText(settings.getUser());
        passwordField.setText(settings.getPassword());

        // Runs last, after the type is set, so a tunnelling type can force the auth box on and
        // visibility matches the loaded values.
        updateEnabled();
    }

    public final void save(ConnectionSettings settings) throws UserInputException {
        // With the proxy off only the enabled flag changes; the type, server, port and credentials
        // stored earlier stay in the settings.
        if (!useProxy.isSelected()) {
            settings.setEnabled(false);
            return;
        }

        // getNonEmptyText gives null for a blank field, which stops the save before any setting is
        // written.
        String server = serverField.getNonEmptyText();
        if (server == null)
            throw new UserInputException(
                    serverField,
                    "Please enter the proxy server.");
        int port;
        port = portField.getIntValue();
        settings.setEnabled(true);
        ProxyType type = (ProxyType) proxyType.getSelectedValue();
        settings.setType(type);
        settings.setServer(server);
        settings.setPort(port);
        // Blank user or password fields are saved as null; with the box off both are cleared even
        // if the fields hold text.
        if (authCheck.isSelected()) {
            settings.setUser(userField.getNonEmptyText());
            settings.setPassword(passwordField.getNonEmptyText());
        } else {
            settings.setUser(null);
            settings.setPassword(null);
        }
    }

    public final JComponent buildPanel() {
        // Six content rows at even indexes with small gaps between, and columns 0, 2 and 4 with
        // large gaps; add takes the row first, so the use-proxy box sits in column 0, every other
        // field stacks in column 2, and the auth box spans through the stretching column 4.
        FormBuilder gb = new FormBuilder();
        gb.addColumn(0, null);
        gb.addLargeGapColumn();
        gb.addColumn(0, null);
        gb.addLargeGapColumn();
        gb.addColumnStretchOnResize(0, null);
        gb.addRow(0, null);
        gb.addSmallGapRow();
        gb.addRow(0, null);
        gb.addSmallGapRow();
        gb.addRow(0, null);
        gb.addSmallGapRow();
        gb.addRow(0, null);
        gb.addSmallGapRow();
        gb.addRow(0, null);
        gb.addSmallGapRow();
        gb.addRow(0, null);

        gb.add(useProxy.getHelpComponent(), 0, 0);
        gb.add(proxyType, 0, 2);
        gb.add(serverField, 2, 2);
        gb.add(portField.getModel(), 4, 2);
        gb.add(authCheck.getHelpComponent(), 6, 2, 1, 3);
        gb.add(userField, 8, 2);
        gb.add(passwordField, 10, 2);

        return gb.getContainer();
    }

    public final void accept(MnemonicAssigner binder) {
        // Each field of the layout is registered once, in layout order.
        useProxy.addTo(binder);
        proxyType.addToBuilder(binder);
        serverField.addToBuilder(binder);
        portField.getModel().addToBuilder(binder);
        authCheck.addTo(binder);
        userField.addToBuilder(binder);
        passwordField.addToBuilder(binder);
    }

    private void updateEnabled() {
        boolean enabled = useProxy.isSelected();
        boolean tunnelable =
                ((ProxyType) proxyType.getSelectedValue()).getTunnels();
        ProxyType type = (ProxyType) proxyType.getSelectedValue();
        // For a tunnelling type the box is hidden and, while the proxy is on, ticked; for other
        // types it shows exactly when the proxy is on.
        if (tunnelable) {
            if (enabled)
                authCheck.setSelected(true);
            authCheck.setVisible(false);
        } else {
            authCheck.setVisible(enabled);
        }
        // Read after the forced tick above, so a tunnelling type shows the user field whenever the
        // proxy is on.
        boolean auth = authCheck.isSelected();

        proxyType.setVisible(enabled);
        serverField.setVisible(enabled);
        portField.getModel().setVisible(enabled);
        userField.setVisible(enabled && auth);
        // The password also depends on the type's getSupportsAuth, so a type without it shows the
        // user field but not the password.
        passwordField.setVisible(
                enabled && type.getSupportsAuth() && auth);
    }
}
