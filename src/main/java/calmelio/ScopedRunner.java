package calmelio;

/**
 * A chain step that runs one commit. The files the server checks in go to the tag operation that
 * follows the commit, if there is one, so that exactly the committed files are tagged.
 */
final class ScopedRunner implements ChangeMatcher {

    private final CvsCommand command;
    private final FileSetOperation tagOperation;
    private final FileSyncContext context;
    private final OutputSink document;

    /**
     * @param tagOperation the tag of the committed files, or null
     * @param openFiles the open files to update, or null; a commit shows in the tree's reload
     */
    public ScopedRunner(CvsCommand command, FileSetOperation tagOperation, FileSyncContext context, OutputSink document,
                        FileEntryUpdater openFiles) {
        this.command = Preconditions.requireNonNull(command);
        this.tagOperation = tagOperation;
        this.context = Preconditions.requireNonNull(context);
        this.document = Preconditions.requireNonNull(document);
    }

    public final boolean matches(DoubleListener progress, Selectable selection, ConnectionLog refreshable) {
        if (tagOperation == null) {
            return new ForwardingCommandRunner(command, context, document).matches(progress, selection, refreshable);
        }
        final FileSink observers = context.getObservers();
        observers.addListener(tagOperation);
        try {
            return new ForwardingCommandRunner(command, context, document).matches(progress, selection, refreshable);
        } finally {
            observers.removeListener(tagOperation);
        }
    }
}
