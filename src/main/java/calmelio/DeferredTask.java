package calmelio;

/**
 * Asks on the event thread, after a failed authentication, for new credentials of the repository.
 * The value is TRUE when the user confirmed the login dialog and the connection should be tried
 * again.
 */
final class DeferredTask implements EdtComputation {
    private final ConnectionSpec repository;
    private final AuthenticationFailedException failure;
    private final ResultHandler3 context;

    DeferredTask(ConnectionSpec repository, AuthenticationFailedException failure, ResultHandler3 context) {
        this.repository = repository;
        this.failure = failure;
        this.context = context;
    }

    public final Object getValue() {
        LoginDialog dialog = new LoginDialog(LoginDialog.createLoginPanel(repository, failure, context), repository, context);
        return Boolean.valueOf(UiResources.isTaskSucceeded(dialog, context));
    }
}
