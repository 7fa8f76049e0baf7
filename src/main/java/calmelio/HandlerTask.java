/*
 * An action bound to a revision selection that starts a remote annotate for the one selected file.
 * It registers itself as a listener on the selection.
 */
package calmelio;

final class HandlerTask extends ModelBoundAction {

    private final ListenerRegistry handler;

    public HandlerTask(final RevisionSelection selection, final ListenerRegistry handler) {
        super(selection);
        this.handler = Preconditions.requireNonNull(handler);
        this.setSmallIcon(IconCache.getInstance().getAnnotateAltIcon());
        selection.addListener(this);
    }

    /**
     * Builds a RemoteAnnotateCommand from the parent log's command, the selected branch's name and
     * the file system. It wraps the command with a new logger and the window context in a
     * TrackingCheckAdapter, then adds that adapter to the handler registry.
     */
    protected final void performOn(final Observable model) {
        final RevisionSelection selection = (RevisionSelection) model;
        final CommandLog parent = selection.getParent();
        final SortedTreeNode singleFile = selection.getSingleFile();
        final FileSyncContext logger = parent.createLogger();
        final MainWindow context = parent.getContext();
        final TextReaderFactory content = context.getEventHandler().getConfig().getNavigator().getFileSystem();
        final RemoteAnnotateCommand command = new RemoteAnnotateCommand(parent.getCommand(),
                        ((Branch) singleFile.getValue()).getName(), content);
        final TrackingCheckAdapter adapter = new TrackingCheckAdapter(command, logger, context);
        this.handler.addListener(adapter);
    }

    /**
     * Available only for a selection that is not local, has a single file (getSingleFile is not
     * null) and whose branch has no log.
     */
    protected final boolean isAvailable(final Observable model) {
        final RevisionSelection selection;
        final SortedTreeNode singleFile;
        return !(selection = (RevisionSelection) model).isLocal() && (singleFile = selection.getSingleFile()) != null
                        && !((Branch) singleFile.getValue()).hasLog();
    }
}
