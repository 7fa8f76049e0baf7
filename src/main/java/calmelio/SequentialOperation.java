/*
 * Runs a non-empty series of checkout commands one after another on a shared sync context. Each
 * command gets its own progress listener. While they run, three observers are attached to the
 * context's file sink: one reports files, one tracks roots and one forwards errors. The first
 * failing command ends the run with false. Only after every command succeeds, and only if a common
 * root was tracked, is that root mapped to a local path, stored, and a project refresh queued on
 * the event thread.
 */
package calmelio;

import java.io.File;

final class SequentialOperation implements ChangeMatcher {
    private final CheckoutCommand[] operations;
    private final FileSyncContext runner;
    private final RepositoryRoot pathSink;
    private final MainWindow context;

    public SequentialOperation(final CheckoutCommand[] operations, final FileSyncContext fileSyncContext, final RepositoryRoot rootTracker, final MainWindow mainWindow) {
        // Requires at least one command. The array is stored as passed, not copied.
        Preconditions.check(operations != null && operations.length > 0, "");
        Preconditions.requireNonNull(fileSyncContext);
        Preconditions.requireNonNull(rootTracker);
        this.operations = operations;
        this.runner = fileSyncContext;
        this.pathSink = rootTracker;
        this.context = mainWindow;
    }

    @Override
    public final boolean matches(final DoubleListener listener, final Selectable selectable, final ConnectionLog refreshable) {
        final UpdateOperation updateOperation2;
        // updateOperation and updateOperation2 are the same object, as are rootTracker and
        // rootTracker2, so the finally removes exactly the listeners added here.
        final UpdateOperation updateOperation = updateOperation2 = new UpdateOperation(context.getCurrentDocument(), listener, null);
        final RootTracker rootTracker2;
        final RootTracker rootTracker = rootTracker2 = new RootTracker(listener, null);
        // The server's messages on standard error and its error text (often empty) go to the
        // output as well, e.g. for a module that doesn't exist; updateOperation reports the files.
        final MessageForwarder errors = new MessageForwarder(context.getCurrentDocument()) {
            // Ordinary output lines are dropped; only non-empty error text is passed on.
            protected void appendLine(final String line) {
            }
            protected void handleError(final String line) {
                if (line.length() > 0) super.handleError(line);
            }
        };
        // The observers see the file events of every operation in the loop. The finally detaches
        // them from the shared runner even on failure or an exception.
        final FileSink observers;
        (observers = this.runner.getObservers()).addListener(updateOperation2);
        observers.addListener(rootTracker2);
        observers.addListener(errors);
        boolean b = false;
        try {
            for (int i = 0; i < this.operations.length; ++i) {
                final CheckoutCommand operation = this.operations[i];
                // Each command's progress listener is derived from the parent listener, the
                // command's index and the total command count.
                final DoubleListener subListener = SubProgress.forRange(listener, i, this.operations.length);
                // A failing command stops the loop, and later commands do not run. The return
                // happens inside try, so the finally still detaches the observers, and the root
                // update below is skipped.
                if (!this.runner.run(operation, subListener, selectable, refreshable)) {
                    b = false;
                    return b;
                }
            }
            b = true;
        } finally {
            observers.removeListener(errors);
            observers.removeListener(rootTracker);
            observers.removeListener(updateOperation);
        }
        final RemotePath commonRoot;
        // Reached only after all commands succeed. A null root leaves the root path unchanged and
        // queues no refresh.
        if ((commonRoot = RootTracker.getCommonRoot(rootTracker)) != null) {
            final File localFile = this.runner.getSourceLocation().locate(commonRoot);
            this.pathSink.setRootPath(localFile.getAbsolutePath());
            // The refresher gets this operation and is queued only after the new root path is set.
            EdtUtils.runLater(new ProjectRefresher(this));
        }
        return b;
    }

    /**
     * Package-level access to the stored root sink and window, for code that holds an operation.
     */
    static RepositoryRoot getPathSink(final SequentialOperation operation) {
        return operation.pathSink;
    }

    static MainWindow getContext(final SequentialOperation operation) {
        return operation.context;
    }
}
