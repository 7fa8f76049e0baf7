package calmelio;

import javax.swing.JComponent;

final class LoginDialog extends ErrorReportingTask {
    private final Options repository;
    private final ReasonLabel panel;
    private final Panel2 loginPanel;

    /**
     * Chooses the login panel by the repository's connection type. Any other type throws
     * AppRuntimeException instead of returning null.
     */
    static Panel2 createLoginPanel(
        final Options pr, final RequestContext pronto,
        final ResultHandler3 context) {

        if (pr instanceof PServerMethod) {
            final PServerMethod pServer = (PServerMethod) pr;
            return PasswordPanel.create(pServer, pronto, context);
        } else if (pr instanceof Session) {
            final Session external = (Session) pr;
            return AuthenticationPanel.createFromSession(external, pronto,
                    context);
        } else if (pr instanceof SServerProtocol) {
            final SServerProtocol sServer = (SServerProtocol) pr;
            return PasswordPanel2.createForError(sServer, pronto, context);
        }

        throw new AppRuntimeException("Unknown repository " + pr.getClass());
    }

    private LoginDialog(final Panel2 loginPanel, final Options repository,
        final ResultHandler3 context) {

        super(new ErrorDisplay(context));

        this.loginPanel = (Panel2) Preconditions.requireNonNull(loginPanel);
        this.repository = (Options) Preconditions.requireNonNull(repository);
        this.panel = ReasonLabel.create(ProfileStrings.getCvsLocationHint());

        // The hint label shows the repository's cache key.
        this.panel.setText(repository.getCacheKey());

        setDialogTitle("Login");
    }

    protected final JComponent createContent() {
        final MnemonicAssigner binder = MnemonicAssigner.create();

        final Dialog2 dialog = new Dialog2();
        final JComponent pane = loginPanel.createPanel(dialog, binder);

        // Runs after createPanel so that the components the panel registered with the binder
        // receive mnemonics.
        binder.assignMnemonics();

        final FormBuilder builder = new FormBuilder();
        builder.addColumn(0, dialog);
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addGapRow();
        builder.addFillRow();

        builder.startRow(0);
        builder.add(panel, 0, 0);
        builder.addSpanning(pane, 2, 0, 1, 3);

        return builder.getContainer();
    }

    protected final void reset() {
        super.reset();
        // reset reloads the panel's values, and onDispose stores them on every dispose.
        loginPanel.load();
    }

    protected final void onDispose() {
        super.onDispose();
        loginPanel.store();
    }

    protected final void doWork() throws ConfigException {
        // Applies the panel's input to the repository. A ConfigException propagates to the caller.
        loginPanel.setProfile(repository);
    }
}
