/*
 * Builds the SSH authentication page of a connection settings dialog. A list section switches
 * between a password page and a public-key page, and two radio groups pick the SSH type and the
 * preferred public-key algorithm. When the page is opened after a failed login, a read-only row
 * shows the failure message. The factories construct the panel, and createFromSession also loads
 * the session's settings into the sub-page that matches their runtime type. createPanel adds both
 * sub-pages to the list and lays out the form; store and setProfile then act on whichever sub-page
 * the list has selected.
 */
package calmelio;

import javax.swing.JComponent;

public final class AuthenticationPanel implements PanelContract
{
    private final ListPanel authSection;
    /**
     * Key taken from the authentication failure, or null when the page was not opened from a
     * failure; store hands it, null or not, to the selected sub-page.
     */
    private final NamedToken failureInfo;
    private final OptionsTarget passwordPanel;
    private final OptionsTarget keyPanel;
    private final RadioChoiceGroup sshTypeChooser;
    private final RadioChoiceGroup publicKeyChooser;
    private final ReadOnlyTextRow reasonLabel;
    /**
     * Sub-page that received the session's settings; stays null for create() and for settings of
     * neither recognised type.
     */
    private ComponentProvider activeAuthPanel;

    public static PanelContract create(ResultHandler3 context)
    {
        // Passing no failure leaves reasonLabel and failureInfo null, so createPanel adds no
        // reason row.
        return new AuthenticationPanel(null, context);
    }

    public static PanelContract createFromSession(
            SshConnection session, AuthenticationFailedException key, ResultHandler3 context)
    {
        AuthenticationPanel panel = new AuthenticationPanel(key, context);
        ConnectionFactory authMethod = session.getSettings();
        // Settings of any other type are loaded into neither sub-page, and activeAuthPanel stays
        // null.
        if (authMethod instanceof OperationFactory)
        {
            panel.passwordPanel.loadSettings(authMethod, session);
            panel.activeAuthPanel = panel.passwordPanel;
        }
        else if (authMethod instanceof PrivateKeyConfig)
        {
            panel.keyPanel.loadSettings(authMethod, session);
            panel.activeAuthPanel = panel.keyPanel;
        }
        // Runs after the constructor has added every radio button, so the session's values have a
        // matching choice to select.
        panel.sshTypeChooser.setSelectedValue(session.getSshType());
        panel.publicKeyChooser.setSelectedValue(session.getPublicKey());

        return panel;
    }

    private AuthenticationPanel(AuthenticationFailedException key, ResultHandler3 context)
    {
        passwordPanel = new PasswordPage(context);
        keyPanel = new PublicKeyAuthPanel(context);
        authSection = ListPanel.create("Authentication");
        sshTypeChooser = RadioChoiceGroup.createHorizontal("SSH-Type to Use");
        addSshType(SshType.auto);
        addSshType(SshType.ssh1);
        addSshType(SshType.ssh2);
        publicKeyChooser = RadioChoiceGroup.createHorizontal("Preferred Public Key");
        addPublicKeyType(PublicKeyAlgorithm.AUTO);
        addPublicKeyType(PublicKeyAlgorithm.DSA);
        addPublicKeyType(PublicKeyAlgorithm.RSA);
        // Both fields are final, so each branch must assign them; the null branch is what later
        // makes createPanel skip the reason row.
        if (key != null)
        {
            reasonLabel = ReadOnlyTextRow.createNarrow("Reason");
            reasonLabel.setText(key.getMessage());
            failureInfo = key.getKey();
        }
        else
        {
            reasonLabel = null;
            failureInfo = null;
        }
    }

    public final JComponent createPanel(LayoutGroup group, MnemonicAssigner mnemonics)
    {
        passwordPanel.setCommitSource(group);
        keyPanel.setCommitSource(group);

        // Both sub-pages become list items only here, so getAuthPanel, store and setProfile rely
        // on createPanel having run first.
        authSection.addItem(passwordPanel);
        authSection.addItem(keyPanel);
        if (activeAuthPanel != null)
        {
            authSection.removeItem(activeAuthPanel);
        }
        authSection.attachButtons(mnemonics);
        passwordPanel.setOptions(mnemonics.createSubGroup());
        keyPanel.setOptions(mnemonics.createSubGroup());
        sshTypeChooser.addToBuilder(mnemonics);
        publicKeyChooser.addToBuilder(mnemonics);

        FormBuilder builder = new FormBuilder();
        builder.addColumn(0, group);
        builder.addBorderColumn();
        builder.addColumn();
        builder.addColumnStretchOnResize();
        // The list's selector component is placed in the first row; setEditable later hides this
        // same component.
        builder.add(authSection.getModel(), builder.addRow(), 0);

        builder.addSmallGapRow();
        JComponent component = authSection.getPanel();
        // The list panel goes into the row created with addRowStretchOnResize, unlike the fixed
        // rows around it.
        builder.add(component, builder.addRowStretchOnResize(0), 0, 1, 4);

        builder.addIconSizeRow();
        builder.add(sshTypeChooser, builder.addRow(), 0);

        builder.addSmallGapRow();
        builder.add(publicKeyChooser, builder.addRow(), 0);

        if (reasonLabel != null)
        {
            builder.addIconSizeRow();
            builder.add(reasonLabel, builder.addRow(), 0, 1, 2);
        }

        return builder.getContainer();
    }

    /**
     * Intentionally empty: the factories and the constructor have already filled the sub-pages and
     * radio choices.
     */
    public final void load()
    {
    }

    public final void store()
    {
        getAuthPanel().setSelection(failureInfo);
    }

    /**
     * The selector and both radio groups are hidden rather than disabled, while each sub-page
     * receives the flag itself.
     */
    public final void setEditable(boolean editable)
    {
        authSection.getModel().setVisible(editable);
        sshTypeChooser.setVisible(editable);
        publicKeyChooser.setVisible(editable);
        passwordPanel.setEditable(editable);
        keyPanel.setEditable(editable);
    }

    private OptionsTarget getAuthPanel()
    {
        // The cast holds because only passwordPanel and keyPanel are ever added to authSection.
        return (OptionsTarget) authSection.getSelectedItem();
    }

    private void addSshType(SshType type)
    {
        sshTypeChooser.addButton(type.toString(), type);
    }

    private void addPublicKeyType(PublicKeyAlgorithm type)
    {
        publicKeyChooser.addButton(type.toString(), type);
    }

    public final void setProfile(ConnectionSpec spec) throws UserInputException
    {
        // spec must be an SshConnection, otherwise the cast throws ClassCastException.
        SshConnection connection = (SshConnection) spec;
        // Validation runs first, so a UserInputException leaves the connection's SSH type and
        // public key unchanged.
        getAuthPanel().validateInput(connection);
        connection.setSshType((SshType) sshTypeChooser.getSelectedValue());
        connection.setPublicKey((PublicKeyAlgorithm) publicKeyChooser.getSelectedValue());
    }
}
