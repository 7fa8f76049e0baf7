/*
 * Runs a file sync operation, then points the repository root at the synced source file and opens
 * the project on the event thread.
 */
package calmelio;

final class SaveCommand implements ChangeMatcher {
    private final FileSyncContext settings;
    private final ImportKeyword project;
    private final RepositoryRoot sessionStore;
    private final MainWindow context;

    public SaveCommand(ImportKeyword project, FileSyncContext settings,
                       RepositoryRoot sessionStore, MainWindow context) {

        this.project = Preconditions.requireNonNull(project);
        this.settings = Preconditions.requireNonNull(settings);
        this.sessionStore = Preconditions.requireNonNull(sessionStore);
        this.context = Preconditions.requireNonNull(context);
    }

    public final boolean matches(DoubleListener pos, Selectable pm,
                                 ConnectionLog task) {
        MessageForwarder forwarder =
                new MessageForwarder(context.getCurrentDocument());
        FileSink sink = settings.getObservers();
        // The forwarder relays sink messages to the current document only during the run. The
        // finally block detaches it even when run fails or throws.
        sink.addListener(forwarder);
        try {
            if (!settings.run(project, pos, pm, task)) {
                // On failure the root path is left unchanged and no project is opened.
                return false;
            }
        } finally {
            sink.removeListener(forwarder);
        }

        sessionStore.setRootPath(settings.getSourceFile().getAbsolutePath());

        // Blocks until the task has run on the event thread. The static accessors below give that
        // task this command's root and window.
        EdtUtils.runAndWait(new AddAndOpenProjectTask(this));

        return true;
    }

    static RepositoryRoot getSessionStore(SaveCommand object) {
        return object.sessionStore;
    }

    static MainWindow getContext(SaveCommand object) {
        return object.context;
    }
}
