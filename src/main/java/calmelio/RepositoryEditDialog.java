/*
 * Edits an existing repository profile in place. The constructor fills the fields and the password
 * or key panel from the profile, createContent lays them out, and doWork checks the input and
 * writes it back. Edits to the user, server or path fields post an OwnerRunnable for the dialog to
 * the event queue; updateState rebuilds the location shown as the default name. doWork sets the
 * location fields on the profile before the duplicate check and puts them back if another profile
 * matches.
 */
package calmelio;

import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The "Edit Repository Profile" dialog: the user, server, path, port, proxy use, password or key
 * and name of an existing profile. The profile changes only when the dialog is confirmed.
 */
final class RepositoryEditDialog extends ErrorReportingTask {

    /**
     * True only when the dialog was confirmed and the profile changed.
     */
    public static boolean showDialog(ConnectionSpec profile, PersistentSetting store, AppModel application,
            ActionCallback host, ProfilesDialogHolder holder, ResultHandler3 context) {
        return UiResources.isTaskSucceeded(new RepositoryEditDialog(profile, holder, context), context);
    }

    private final ConnectionSpec profile;
    private final ProfilesDialogHolder holder;
    private final TextFieldEditor userField = new TextFieldEditor("User Name");
    private final TextFieldEditor serverField = new TextFieldEditor("Server Name");
    private final TextFieldEditor pathField = new TextFieldEditor("Repository Path");
    private final ServerPortPanel portField = new ServerPortPanel();
    private final CheckBoxField useProxyBox = new CheckBoxField("Use proxy");
    private final ProfileNamePanel namePanel = new ProfileNamePanel();
    /**
     * The password or key panel for the profile's kind; doWork's final setProfile call writes its
     * content into the profile.
     */
    private final PanelContract authentication;

    private RepositoryEditDialog(ConnectionSpec profile, ProfilesDialogHolder holder, ResultHandler3 context) {
        super(new ErrorDisplay(context));
        this.profile = Preconditions.requireNonNull(profile);
        this.holder = Preconditions.requireNonNull(holder);
        // The password or key page of this kind, filled from the profile (as the login dialog
        // does), so its stored password and the ext profile's host key are kept.
        if (profile instanceof PServerMethod) {
            authentication = PasswordPanel.create((PServerMethod) profile, null, context);
        } else if (profile instanceof SServerProtocol) {
            authentication = SServerPasswordPanel.createForError((SServerProtocol) profile, null, context);
        } else {
            // Any profile that is neither PServerMethod nor SServerProtocol must be an
            // SshConnection, or this cast throws ClassCastException.
            authentication = AuthenticationPanel.createFromSession((SshConnection) profile, null, context);
        }
        userField.setText(profile.getUser());
        serverField.setText(profile.getHost());
        pathField.setText(profile.getPath());
        portField.setPort(profile.getPort());
        useProxyBox.setSelected(profile.isUseProxy());
        // The profile's own name is shown, with its cache key as the default used when no name is
        // chosen.
        namePanel.setProfileName(profile.getName(), profile.getCacheKey());
        // Through invokeLater the handling runs after the current field event has finished; port
        // and proxy changes are not listened to, since the location string does not use them.
        FieldChangeListener locationChanged = new FieldChangeListener() {
            public void handle(VisibleComponent property) {
                SwingUtilities.invokeLater(new OwnerRunnable(RepositoryEditDialog.this));
            }
        };
        userField.addListener(locationChanged);
        serverField.addListener(locationChanged);
        pathField.addListener(locationChanged);
        setName("Edit Repository Profile");
        initComponents();
    }

    protected final JComponent createContent() {
        MnemonicAssigner assigner = MnemonicAssigner.create();
        userField.addToBuilder(assigner);
        serverField.addToBuilder(assigner);
        pathField.addToBuilder(assigner);
        portField.bindOptions(assigner);
        useProxyBox.addTo(assigner);
        namePanel.addToBuilder(assigner);
        // The authentication panel registers its buttons in a subgroup of the same assigner,
        // before assignMnemonics, so its mnemonics do not clash with the fields above.
        JComponent authPanel = authentication.createPanel(new LayoutGroup(), assigner.createSubGroup());
        assigner.assignMnemonics();

        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.add(userField, builder.addRow(), 0);
        builder.addSmallGapRow();
        builder.add(serverField, builder.addRow(), 0);
        builder.addSmallGapRow();
        builder.add(pathField, builder.addRow(), 0);
        builder.addSmallGapRow();
        builder.add(portField, builder.addRow(), 0);
        builder.addSmallGapRow();
        builder.add(useProxyBox.getHelpComponent(), builder.addRow(), 2, true, true, true, false);
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        // Spans all three columns (field, border, stretch), as does the name panel below.
        builder.add(authPanel, builder.addRow(), 0, 1, 3);
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.add(namePanel.buildPanel(), builder.addRow(), 0, 1, 3);
        return builder.getContainer();
    }

    /**
     * Checks the fields as the "Add Repository Profile" dialog does, then changes the profile.
     */
    protected final void doWork() throws UserInputException {
        String user = userField.getNonEmptyText();
        if (user == null) {
            throw new UserInputException(userField, "Please enter the user name.");
        }
        // A colon or '@' would break the "user@server:path" form that updateState builds.
        if (user.indexOf(':') >= 0 || user.indexOf('@') >= 0) {
            throw new UserInputException(userField, "The user name must not contain a colon or a '@'.");
        }
        String host = serverField.getNonEmptyText();
        if (host == null) {
            throw new UserInputException(serverField, "Please enter the CVS server's name or IP-address.");
        }
        String path = pathField.getNonEmptyText();
        if (path == null) {
            throw new UserInputException(pathField, "Please enter the repository path.");
        }
        // Read before the profile changes, so a rejected duplicate leaves nothing half-applied.
        String name = namePanel.getProfileName();
        String oldUser = profile.getUser();
        String oldHost = profile.getHost();
        String oldPath = profile.getPath();
        Integer oldPort = profile.getPort();
        // The new values go into the profile first because EqualityUtils.equal compares whole
        // profiles; the other != profile test skips this profile's own table entry.
        profile.setUser(user);
        profile.setHost(host);
        profile.setPath(path);
        profile.setPort(portField.getPort());
        for (Iterator i = RepositoryProfilesDialog.getTableModel(holder.file).getItems().iterator(); i.hasNext();) {
            ConnectionSpec other = (ConnectionSpec) i.next();
            if (other != profile && EqualityUtils.equal(other, profile)) {
                // Restores all four location values, so a rejected edit leaves the profile as it
                // was.
                profile.setUser(oldUser);
                profile.setHost(oldHost);
                profile.setPath(oldPath);
                profile.setPort(oldPort);
                throw new UserInputException(serverField, "You already have a repository profile defined for these repository parameters.");
            }
        }
        // Proxy use, name and authentication are written only after the duplicate check has
        // passed.
        profile.setUseProxy(useProxyBox.isSelected());
        profile.setName(name);
        authentication.setProfile(profile);
    }

    /**
     * Shows the location the entered user, server and path make, as the name the profile takes
     * when no name of its own is chosen.
     */
    static void updateState(RepositoryEditDialog dialog) {
        String key = dialog.profile.getCacheKey();
        // Keeps the method prefix of the key up to its second colon and appends the entered
        // location. For example, ":pserver:anon@h:/cvs" has that colon at index 8, so the prefix
        // is ":pserver:". With user "bob", server "srv" and path "/repo" this gives
        // ":pserver:bob@srv:/repo". If the key has no colon after index 0, indexOf returns -1 and
        // the prefix is empty.
        String location = key.substring(0, key.indexOf(':', 1) + 1) + dialog.userField.getText() + "@"
                + dialog.serverField.getText() + ":" + dialog.pathField.getText();
        // The chosen name, or null, stays as it is; only the default location changes.
        dialog.namePanel.setProfileName(dialog.namePanel.getProfileNameOrNull(), location);
    }
}
