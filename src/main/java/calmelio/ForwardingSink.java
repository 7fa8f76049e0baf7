/*
 * Receiver that marks each received ProjectFile's file as LATEST in the updater, then passes the
 * same object to the next receiver if one is set; the runner argument is not kept.
 */
package calmelio;

final class ForwardingSink implements ObjectReceiver {
    
    private FileEntryUpdater target;
    private ObjectReceiver next;
    
    ForwardingSink(final ScopedRunner runner, FileEntryUpdater eq, ObjectReceiver to) {
        target = eq;
        next = to;
    }
    
    public final void accept(Object action) {
        final ProjectFile modified = (ProjectFile) action;
        target.setStatus(modified.getFile(), FileStatus.LATEST);
        if (next != null) {
            next.accept(action);
        }
    }
    
}
