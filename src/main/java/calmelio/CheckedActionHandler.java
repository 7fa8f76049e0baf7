/*
 * Offers an action on a revision selection that is available only when a label can be resolved
 * from that selection. When performed, it builds an update task for the label and registers the
 * task with a listener registry. The constructor subscribes the action to the selection.
 * isAvailable and performOn both call resolveLabel, so a selection that yields no label is never
 * acted on.
 */
package calmelio;

final class CheckedActionHandler extends ModelBoundAction
{
    private final RevisionLogFrame handler;
    private final ListenerRegistry consumer;

    public CheckedActionHandler(
        RevisionSelection selection, RevisionLogFrame handler, ListenerRegistry consumer)
    {
        super(selection);
        this.handler = Preconditions.requireNonNull(handler);
        this.consumer = Preconditions.requireNonNull(consumer);
        setSmallIcon(IconCache.getInstance().getCheckoutStickyIcon());
        selection.addListener(this);
    }

    /**
     * The checks run in order. A single file whose Branch has no log gives the branch name.
     * Otherwise a single directory with a non-null revision gives that revision. Otherwise an
     * incomplete selection with no folders and no files gives an empty string. Anything else gives
     * null. The empty string is not null, so it still makes the action available.
     */
    private static String resolveLabel(RevisionSelection selection)
    {
        SortedTreeNode branchNode = selection.getSingleFile();
        ObjectNode defaultMutableTreeNode = selection.getSingleDirectory();
        boolean archivePage =
                selection.isIncomplete() &&
                        selection.getFolders().isEmpty() &&
                        selection.getFiles().isEmpty();

        if (branchNode != null && !((Branch) branchNode.getValue()).hasLog())
            return ((Branch) branchNode.getValue()).getName();

        if (defaultMutableTreeNode != null && 
            ((BranchInfo) defaultMutableTreeNode.getValue()).getRevision() != null)
            return ((BranchInfo) defaultMutableTreeNode.getValue()).getRevision();

        if (archivePage)
            return "";

        return null;
    }

    protected final void performOn(Observable observable)
    {
        RevisionSelection selection = (RevisionSelection) observable;
        String label = resolveLabel(selection);

        CommandLog log = selection.getParent();
        FileSyncContext operationContext = log.createLogger();
        ChangeMatcher executable = UpdateOptionsPanel.create(
                this.handler, operationContext, selection, label,
                selection.getRepositoryInfo(), log.getRepository());
        // UpdateOptionsPanel.create may return null, and then nothing is added to the registry.
        if (executable != null)
            this.consumer.addListener(executable);
    }

    protected final boolean isAvailable(Observable observable)
    {
        RevisionSelection selection;
        // Null from resolveLabel is the only case that reports the action as unavailable.
        return resolveLabel(selection = (RevisionSelection) observable) != null;
    }
}
