/*
 * Runs a prepared FileSyncContext with a collector for the session's remote path, then queues a
 * ProjectCommandRunnable on the event thread, built from this executor and that collector.
 */
package calmelio;

final class TemporaryWorkspaceExecutor implements ChangeMatcher {

    private final PopulatableNode session;
    private final FileSyncContext runner;
    private final RepositoryTreePanel callback;

    public TemporaryWorkspaceExecutor(PopulatableNode session, FileSyncContext runner, RepositoryTreePanel callback) {
        Preconditions.requireNonNull(session);
        Preconditions.requireNonNull(runner);
        Preconditions.requireNonNull(callback);

        this.session = session;
        this.runner = runner;
        this.callback = callback;
    }

    /**
     * The run's result is returned, and the runnable is queued in finally, so it is scheduled
     * after success, failure or an exception alike.
     */
    public final boolean matches(DoubleListener eventListener, Selectable progressMonitor, ConnectionLog refreshHandler) {
        ResultCollector collector;
        collector = new ResultCollector(session.getRemotePath());
        try {
            return runner.run(collector, eventListener, progressMonitor, refreshHandler);
        } finally {
            EdtUtils.runLater(new ProjectCommandRunnable(this, collector));
        }
    }

    static RepositoryTreePanel getCallback(TemporaryWorkspaceExecutor executor) {
        return executor.callback;
    }

    static PopulatableNode getSession(TemporaryWorkspaceExecutor executor) {
        return executor.session;
    }
}
