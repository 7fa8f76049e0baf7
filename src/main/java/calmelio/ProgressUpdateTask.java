/*
 * Runnable that refreshes the project set for one workspace operation and then sets its listener
 * to 1.0.
 */
package calmelio;

final class ProgressUpdateTask implements Runnable {

    private DoubleListener listener;
    private WorkspaceOperation task;

    ProgressUpdateTask(WorkspaceOperation task, DoubleListener listener) {
        this.task = task;
        this.listener = listener;
    }

    public final void run() {
        ProjectSet.refresh(WorkspaceOperation.getListenerOf(this.task), WorkspaceOperation.getFileOf(this.task));
        // The value is set only after the refresh returns, so 1.0 is never reported while the
        // refresh is still running.
        this.listener.setValue(1.0D);
    }
}
