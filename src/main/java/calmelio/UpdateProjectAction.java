package calmelio;

/**
 * The log action of the change report window: opens the revision log of the selected file, read
 * in the working copy directory the report's update ran in.
 */
final class UpdateProjectAction extends ModelBoundAction {
    private final ListenerRegistry registry;
    private final MainWindow window;

    public UpdateProjectAction(SelectionList selection, ListenerRegistry registry, MainWindow window) {
        super(selection);
        this.registry = Preconditions.requireNonNull(registry);
        this.window = Preconditions.requireNonNull(window);
        setSmallIcon(IconCache.getInstance().getLogIcon());
        selection.add(this);
    }

    protected final void performOn(Observable observable) {
        final DirectoryPair pair = (DirectoryPair) ((SelectionList) observable).getSingleItem().getComparison();
        final RemoteFilePath path = RemoteFilePath.create(pair.getRemoteRepository().getPath());
        ProcessCommandTask.install(CommandLog.create(path, pair.getTree(), window), null, registry);
    }

    /**
     * Available for a single selected file.
     */
    protected final boolean isAvailable(Observable observable) {
        return ((SelectionList) observable).getSingleItem() != null;
    }
}
