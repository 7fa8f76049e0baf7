/*
 * Dialog task that shows a login panel for a repository connection beside a read-only row with the
 * repository's cache key. createLoginPanel picks the panel from the connection type. The dialog
 * loads the panel on reset, applies it to the repository in doWork, and stores it when disposed.
 */
package calmelio;

import javax.swing.JComponent;

final class LoginDialog extends ErrorReportingTask {
    private final ConnectionSpec repository;
    private final ReadOnlyTextRow panel;
    private final PanelContract loginPanel;

    /**
     * Dispatches on the concrete connection class: pserver, ssh and sserver connections each get
     * their own panel.
     */
    static PanelContract createLoginPanel(
        final ConnectionSpec pr, final AuthenticationFailedException pronto,
        final ResultHandler3 context) {

        if (pr instanceof PServerMethod) {
            final PServerMethod pServer = (PServerMethod) pr;
            return PasswordPanel.create(pServer, pronto, context);
        } else if (pr instanceof SshConnection) {
            final SshConnection external = (SshConnection) pr;
            return AuthenticationPanel.createFromSession(external, pronto,
                    context);
        } else if (pr instanceof SServerProtocol) {
            final SServerProtocol sServer = (SServerProtocol) pr;
            return SServerPasswordPanel.createForError(sServer, pronto, context);
        }

        // Any other type throws here with the class named; a null connection matches no branch and
        // fails at getClass.
        throw new AppRuntimeException("Unknown repository " + pr.getClass());
    }

    LoginDialog(final PanelContract loginPanel, final ConnectionSpec repository,
        final ResultHandler3 context) {

        super(new ErrorDisplay(context));

        this.loginPanel = Preconditions.requireNonNull(loginPanel);
        this.repository = Preconditions.requireNonNull(repository);
        this.panel = ReadOnlyTextRow.create(ProfileStrings.getCvsLocationHint());

        this.panel.setText(repository.getCacheKey());

        setName("Login");
    }

    protected final JComponent createContent() {
        final MnemonicAssigner binder = MnemonicAssigner.create();

        final LayoutGroup dialog = new LayoutGroup();
        final JComponent pane = loginPanel.createPanel(dialog, binder);

        // Mnemonics are assigned only after the panel has registered its labels with the binder.
        binder.assignMnemonics();

        final FormBuilder builder = new FormBuilder();
        builder.addColumn(0, dialog);
        builder.addLargeGapColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addSmallGapRow();

        builder.addRowStretchOnResize(0);
        builder.add(panel, 0, 0);
        builder.add(pane, 2, 0, 1, 3);

        return builder.getContainer();
    }

    /**
     * Reloads the panel's values after the base reset.
     */
    protected final void reset() {
        super.reset();
        loginPanel.load();
    }

    /**
     * Stores the panel's values whenever the dialog is disposed, after the base cleanup.
     */
    protected final void onDispose() {
        super.onDispose();
        loginPanel.store();
    }

    protected final void doWork() throws UserInputException {
        // Applies the panel's input to the repository. A UserInputException propagates to the caller.
        loginPanel.setProfile(repository);
    }
}
