/*
 * Builds a settings page for automatic version checks and proxy access, and moves its values to
 * and from an UpdateSettings object. The constructor creates the fields and two nested forms, the
 * authentication form inside the proxy form. getComponent2 then assigns mnemonics and lays out the
 * whole page. Listeners on the use-proxy and authentication check boxes call updateVisibility. As
 * a result the proxy form shows only while the first is checked, and the authentication form only
 * while both are checked.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Panel which lets the user configure version update settings
 */
public final class ProxySettingsPanel implements ComponentSource, FieldChangeListener {

    private final CheckBoxField automaticCheck;
    private final ItemListPanel proxyTypeCombo;
    private final JLabel lastCheckLabel;

    private final CheckBoxField useProxy;
    private final TextFieldEditor hostField;
    private final IntegerOption portField;
    private final CheckBoxField authRequired;
    private final TextFieldEditor usernameField;
    private final PasswordField passwordField;
    private final JComponent passwordNote;

    private final JComponent proxyPanel;
    private final JComponent authPanel;

    public ProxySettingsPanel(String settingsArea, boolean canEditAutoCheck) {
        this.automaticCheck = new CheckBoxField(ColonLabel.withColon("Automatically check for new program version"));
        // When canEditAutoCheck is true, the automatic-check box and the interval list are hidden
        // and preset to checked and daily, so saveSettings stores these fixed values. loadSettings
        // leaves them alone because it only loads them while the box is visible.
        this.automaticCheck.setVisible(!canEditAutoCheck);
        this.automaticCheck.setSelected(canEditAutoCheck);

        // Despite its name, this list holds UpdateInterval values, and saveSettings stores its
        // selection as the check interval.
        this.proxyTypeCombo = new ItemListPanel("");
        this.proxyTypeCombo.setItems(UpdateInterval.all());
        this.proxyTypeCombo.setVisible(!canEditAutoCheck);

        if (canEditAutoCheck) {
            this.proxyTypeCombo.setSelectedValue(UpdateInterval.DAILY);
        }

        this.lastCheckLabel = new JLabel();
        this.lastCheckLabel.setFont(SystemFonts.smallFont());

        this.useProxy = new CheckBoxField("Use proxy server to connect to the internet");
        this.hostField = new TextFieldEditor("Host");
        this.portField = IntegerOption.ofRange("Port", 0, 65536);
        this.authRequired = new CheckBoxField("Proxy requires authentication");
        this.usernameField = new TextFieldEditor("Username");
        this.passwordField = new PasswordField("Password");
        this.passwordNote = WrappedLabels.createWrappedText(
                "Note that the password will be stored in plain text in " + settingsArea + "'s configuration area!",
                SystemFonts.smallFont(), 400);

        // An indent, the labels, a gap and the fields; the rows below have gaps between them.
        FormBuilder builder = new FormBuilder();
        builder.addLargeGapColumn();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();

        // The first two arguments are row and column: content goes on rows 0, 2 and 4 in column 1,
        // right of the indent column, and gap rows 1 and 3 stay empty.
        builder.add(this.usernameField, 0, 1);
        builder.add(this.passwordField, 2, 1);
        builder.add(this.passwordNote, 4, 1, 1, 3);

        // The authentication form is built first because it is nested as the last row of the proxy
        // form below.
        this.authPanel = builder.getContainer();

        builder = new FormBuilder();
        builder.addLargeGapColumn();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();

        builder.add(this.hostField, 0, 1);
        builder.add(this.portField.getModel(), 2, 1);
        builder.add(this.authRequired.getHelpComponent(), 4, 1, 1, 3, true, true, true, false);
        // Nesting the authentication form on row 6 lets updateVisibility hide all of its fields
        // with one call.
        builder.add(this.authPanel, 6, 1, 1, 3);

        this.proxyPanel = builder.getContainer();

        // Install event listeners
        this.useProxy.addListener(this);
        this.authRequired.addListener(this);

        // Configure enablement of components
        EnablementBinding.bind(automaticCheck, new Toggleable[] {
            EnablementBinding.forFieldEnabled(this.proxyTypeCombo)
        });

        // Host, port and the authentication check box are enabled only while use-proxy is checked.
        // The next binding then enables username, password and the note from the authentication
        // check box.
        EnablementBinding.bind(useProxy, new Toggleable[] {
            EnablementBinding.forFieldEnabled(this.hostField),
            EnablementBinding.forFieldEnabled(this.portField.getModel()),
            EnablementBinding.forFieldEnabled(this.authRequired)
        });

        EnablementBinding.bind(authRequired, new Toggleable[] {
            EnablementBinding.forFieldEnabled(this.usernameField),
            EnablementBinding.forFieldEnabled(this.passwordField),
            EnablementBinding.forComponent(this.passwordNote)
        });

        // Called once here so the initial visibility matches the check boxes before any change
        // event arrives.
        updateVisibility();
    }

    /**
     * Reached from the listeners registered on useProxy and authRequired in the constructor.
     */
    public void handle(VisibleComponent source) {
        updateVisibility();
    }

    public JComponent getComponent2() {
        // Every labeled field is registered before assignMnemonics runs, so the assigner sees all
        // of them before choosing letters.
        MnemonicAssigner mnemonics = MnemonicAssigner.create();
        automaticCheck.addTo(mnemonics);
        proxyTypeCombo.addToBuilder(mnemonics);
        useProxy.addTo(mnemonics);
        hostField.addToBuilder(mnemonics);
        portField.getModel().addToBuilder(mnemonics);
        authRequired.addTo(mnemonics);
        usernameField.addToBuilder(mnemonics);
        passwordField.addToBuilder(mnemonics);
        mnemonics.assignMnemonics();

        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();

        int gridy = 0;
        builder.add(automaticCheck.getHelpComponent(), 0, gridy);
        // gridy goes from 0 to 2 here. The interval list therefore sits at row 0, column 2, beside
        // the check box, and each later gridy - 2 is column 0 on rows 2, 4 and 6.
        builder.add(this.proxyTypeCombo.getHelpComponent(), 0, gridy += 2, 1, 1, true, true, true, false);
        builder.add(this.lastCheckLabel, 2, gridy - 2, 1, 3, true, true, true, false);
        builder.add(this.useProxy.getHelpComponent(), 4, gridy - 2, 1, 3, true, true, true, false);
        builder.add(this.proxyPanel, 6, gridy - 2, 1, 3);

        return builder.getContainer();
    }

    public String getTitle() {
        return "Check for New Version";
    }

    public void loadSettings(UpdateSettings settings) {
        if (automaticCheck.isVisible()) {
            this.automaticCheck.setSelected(settings.isEnabled());
            this.proxyTypeCombo.setSelectedValue(settings.getCheckInterval());
        }

        // Without a last check time the label keeps whatever text it had.
        Date lastCheckDate = settings.getLastCheckTime();
        if (lastCheckDate != null) {
            // The long date style of the default locale is used.
            this.lastCheckLabel.setText("The last check was performed on " + DateFormat.getDateInstance(DateFormat.LONG).format(lastCheckDate) + ".");
        }
        // The proxy and authentication check boxes are derived from whether a host and a user are
        // stored.
        this.useProxy.setSelected(settings.getProxyHost() != null);
        this.hostField.setText(settings.getProxyHost());
        this.portField.setValue(settings.getProxyPort());
        this.authRequired.setSelected(settings.getProxyUser() != null);
        this.usernameField.setText(settings.getProxyUser());
        this.passwordField.setText(settings.getProxyPassword());
    }

    /**
     * The enabled flag and interval are written before any validation, so a thrown
     * UserInputException leaves them saved while the proxy fields keep their old values.
     */
    public void saveSettings(UpdateSettings settings) throws UserInputException {
        settings.setEnabled(this.automaticCheck.isSelected());
        settings.setCheckInterval((UpdateInterval) this.proxyTypeCombo.getSelectedValue());

        if (!this.useProxy.isSelected()) {
            settings.setProxyHost((String) null);
            // With the proxy off, the host is cleared and the port is reset to 3128 rather than
            // kept.
            settings.setProxyPort(3128);
        } else {
            String host = this.hostField.getNonEmptyText();
            if (host == null) {
                throw new UserInputException(this.hostField, "Please enter a valid host.");
            }

            settings.setProxyHost(host);
            settings.setProxyPort(this.portField.getIntValue());
        }

        // Authentication is saved only while the proxy is also used; otherwise user and password
        // are cleared, so the next load shows authentication unchecked.
        if (this.useProxy.isSelected() && this.authRequired.isSelected()) {
            String username = this.usernameField.getNonEmptyText();
            if (username == null) {
                throw new UserInputException(this.usernameField, "Please enter a username.");
            }

            settings.setProxyUser(username);
            settings.setProxyPassword(this.passwordField.getNonEmptyText());
        } else {
            settings.setProxyUser((String) null);
            settings.setProxyPassword((String) null);
        }
    }

    private void updateVisibility() {
        boolean proxyVisible = this.useProxy.isSelected();
        // Authentication visibility needs the proxy as well: with the proxy off and authentication
        // checked, both forms are hidden.
        boolean authVisible = proxyVisible && this.authRequired.isSelected();

        this.proxyPanel.setVisible(proxyVisible);
        this.authPanel.setVisible(authVisible);
    }

}
