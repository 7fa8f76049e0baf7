/*
 * Builds and validates the general page of a repository profile dialog: radio choices for the
 * access method, fields for user, server, path and port, and a proxy box, laid out in a form grid.
 * populate copies a ConnectionSpec into the fields. apply validates the input and builds a new
 * spec whose class matches the chosen method. It keeps that spec, rejects it when an equal profile
 * already exists in the profiles table, and then defers to the superclass. reset gives the kept
 * spec to the owning page. Both reset and apply cast their page to AddRepositoryDialog, so they
 * need one.
 */
package calmelio;

import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;

final class GeneralOptionsPanel extends PanelProvider2 {
    private final ProfilesDialogHolder profile;
    private final ResultHandler3 owner;
    private final RadioChoiceGroup accessMethodField;
    private final TextFieldEditor serverField;
    private final TextFieldEditor userField;
    private final TextFieldEditor pathField;
    private final ServerPortPanel portField;
    private final CheckBoxField useProxyBox;
    private final JComponent panel;
    private final PersistentSetting context;
    /**
     * Null until an apply call gets past field validation, and reset passes on whatever it holds,
     * null included.
     */
    private ConnectionSpec repositoryProfile;
    /**
     * The same group object is given to the radio field and to the three grid rows that hold its
     * three choices.
     */
    private final LayoutGroup accessMethodGroup = new LayoutGroup();

    public GeneralOptionsPanel(ProfilesDialogHolder profile,
                               PersistentSetting context,
                               ResultHandler3 owner) {
        super("General Options");

        this.context = context;
        this.profile = Preconditions.requireNonNull(profile);
        this.owner = Preconditions.requireNonNull(owner);

        accessMethodField = RadioChoiceGroup.createVertical("Access Method", accessMethodGroup);

        accessMethodField.addChoice(ConnectionMethod.PSERVER);
        accessMethodField.addChoice(ConnectionMethod.SSERVER);
        accessMethodField.addChoice(ConnectionMethod.EXT);

        serverField = new TextFieldEditor("Server Name");
        userField = new TextFieldEditor("User Name");
        pathField = new TextFieldEditor("Repository Path");
        portField = new ServerPortPanel();

        useProxyBox = new CheckBoxField("Use proxy");

        ConfirmAction parseCvsStringAction;

        (parseCvsStringAction = new ConfirmAction(this)).setName(DialogText.appendEllipsis("Enter CVS-Location"));

        JButton locationButton = ActionButtonFactory.createButton(parseCvsStringAction);

        // Every field and the location button are registered before assignMnemonics runs, so the
        // letters are spread across the whole panel at once.
        MnemonicAssigner assigner = MnemonicAssigner.create();

        accessMethodField.addToBuilder(assigner);
        userField.addToBuilder(assigner);
        serverField.addToBuilder(assigner);
        pathField.addToBuilder(assigner);
        portField.bindOptions(assigner);
        useProxyBox.addTo(assigner);
        assigner.addButton(locationButton);
        assigner.assignMnemonics();

        FormBuilder builder = new FormBuilder();

        // Five columns are declared: label, small gap, a column that stretches on resize, small
        // gap, and button. The rows are the intro, a 10-pixel spacer and three choice rows,
        // followed by five pairs of small gap plus row. That makes fifteen rows, with content rows
        // at 6, 8, 10, 12 and 14.
        builder.addColumn();
        builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        builder.addColumnStretchOnResize();
        builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        builder.addColumn();
        builder.addRow();
        builder.addRow(10, null);
        builder.addRow(0, accessMethodGroup);
        builder.addRow(0, accessMethodGroup);
        builder.addRow(0, accessMethodGroup);
        for (int i = 0; i < 5; i++) {
            builder.addSmallGapRow();
            builder.addRow();
        }

        // The intro label spans all five columns of the first row.
        builder.add(WrappedLabels.createLabel("Please enter the general repository information.", SystemFonts.systemFont()), 0, 0, 1, 5);
        builder.add(accessMethodField, 2, 0, 3, 1);
        builder.add(locationButton, 2, 4, 1, 1, false, true, false, true);

        builder.add(userField, 6, 0, 1, 3);
        builder.add(serverField, 8, 0, 1, 3);
        builder.add(pathField, 10, 0, 1, 3);
        builder.add(portField, 12, 0, 1, 3);
        builder.add(useProxyBox.getHelpComponent(), 14, 2, 1, 3, true, true, true, false);

        panel = builder.getContainer();
    }

    public final JComponent getPanel() {
        return panel;
    }

    /**
     * Requires a non-null spec; the selected radio choice is the value the spec's createCommand
     * returns.
     */
    public final void populate(ConnectionSpec profile) {
        Preconditions.requireNonNull(profile);
        accessMethodField.setSelectedValue((Object) profile.createCommand());
        userField.setText(profile.getUser());
        serverField.setText(profile.getHost());
        pathField.setText(profile.getPath());
        portField.setPort(profile.getPort());
        useProxyBox.setSelected(profile.isUseProxy());
    }

    public final void reset(BasePage owner) {
        ((AddRepositoryDialog) owner).setProfile(repositoryProfile);
    }

    /**
     * Checks run in a fixed order: user, then server, then path. The first failure throws with the
     * offending field attached. The spec is created and the duplicate scan runs only after all
     * three are non-empty.
     */
    public final void apply(BasePage owner) throws UserInputException {
        AddRepositoryDialog dialog = (AddRepositoryDialog) owner;
        ConnectionMethod accessMethod = (ConnectionMethod)accessMethodField.getSelectedValue();
        String user = userField.getNonEmptyText();
        boolean checkForErrors =
            ((accessMethod == ConnectionMethod.PSERVER) || (accessMethod == ConnectionMethod.SSERVER));
        String str;
        if ((str = userField.getNonEmptyText()) == null) {
            throw new UserInputException(userField, "Please enter the user name.");
        }

        // Colon and '@' are always rejected, while a space is rejected only for methods other than
        // PSERVER and SSERVER. So "john doe" passes under PSERVER but fails under EXT.
        // Upper-casing does not change any of the three characters tested.
        for (int i = 0; i < str.length(); i++) {
            char c = Character.toUpperCase(str.charAt(i));

            if (c == ':') {
                throw new UserInputException(userField, "The user name must not contain a colon.");
            }

            if (c == '@') {
                throw new UserInputException(userField, "The user name must not contain a '@'.");
            }

            if ((c == ' ') && !checkForErrors) {
                throw new UserInputException(userField, "The user name must not contain a space.");
            }
        }

        String host;

        if ((host = serverField.getNonEmptyText()) == null) {
            throw new UserInputException(serverField, "Please enter the CVS server's name or IP-address.");
        }

        String path;

        if ((path = pathField.getNonEmptyText()) == null) {
            throw new UserInputException(pathField, "Please enter the repository path.");
        }

        Integer port = portField.getPort();
        ConnectionSpec profile;

        // Any method other than PSERVER or SSERVER, including EXT or no selection at all, produces
        // an SshConnection.
        if (accessMethod == ConnectionMethod.PSERVER) {
            profile = new PServerMethod(context);
        }
        else if (accessMethod == ConnectionMethod.SSERVER) {
            profile = new SServerProtocol(context);
        }
        else {
            profile = new SshConnection(context);
        }

        profile.setUser(user);
        profile.setHost(host);
        profile.setPath(path);
        profile.setPort(port);
        profile.setUseProxy(useProxyBox.isSelected());
        // The spec is stored before the duplicate scan, so a rejected duplicate still remains what
        // reset hands over.
        repositoryProfile = profile;

        ProfilesDialogHolder holder;
        ConnectionSpec m;

        boolean isAlreadyDefined = false;

        // Compares every profile in the table with the new spec through EqualityUtils.equal. The
        // first equal one throws, attached to the server field, and an exhausted iterator without
        // a match breaks out of the loop.
        Iterator iter = RepositoryProfilesDialog.getTableModel((holder = this.profile).file).getItems().iterator();

        while (true) {
            if (iter.hasNext()) {
                ConnectionSpec m2 = (ConnectionSpec) iter.next();

                if (!EqualityUtils.equal(m2, m = repositoryProfile)) {
                    continue;
                }

                isAlreadyDefined = true;
            }

            if (!isAlreadyDefined) {
                break;
            }

            throw new UserInputException(serverField, "You already have a repository profile defined for these repository parameters.");
        }

        // The superclass apply runs only after every check above has passed.
        super.apply((BasePage) dialog);
    }

    /**
     * Static accessors give other package code the panel's settings and owner.
     */
    static PersistentSetting getContext(GeneralOptionsPanel panel) {
        return panel.context;
    }

    static ResultHandler3 getOwner(GeneralOptionsPanel panel) {
        return panel.owner;
    }
}
