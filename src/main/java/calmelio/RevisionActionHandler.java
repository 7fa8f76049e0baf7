package calmelio;

/**
 * Action that handles a single selected file.
 */
public final class RevisionActionHandler extends SelectionDependentAction {

    /**
     * Creates a new action handler.
     *
     * @param owner
     *        The owning main window for this view. Must be not {@code null}.
     */
    public RevisionActionHandler(MainWindow owner) {
        Preconditions.requireNonNull(owner);
        this.owner = owner;
    }

    /**
     * Checks if the current selection is a single file.
     *
     * @return true if the current selection is a single file, otherwise false.
     */
    @Override
    protected boolean isSelectable(TreeTableSelectionHandler source, ChangeContext change) {
        // Without a change context nothing is selected.
        if (change == null) {
            return false;
        }

        final FileNode2 item;

        if ( (item = change.getSingleItem()) != null &&
            item.isFile()) {
            return true;
        }

        return false;
    }

    /**
     * Handles the selected file depending on its state and on whether the session controller is enabled.
     */
    @Override
    protected void applySelection(TreeTableSelectionHandler source, ChangeContext change) {
        final FileNode2 item;
        final FileStatus2 status;

        // Relies on isSelectable having accepted a single file item; corrupted files are ignored.
        if ( (status = (item = change.getSingleItem()).getParent().getState()) == FileStatus2.CORRUPTED) {
            return;
        }
        if (this.owner.getApplication().getPreferences().getUiSettings().isCompareOnDoubleClick()) {
            final FileStatus4 changeStatus = item.getStatus();

            // With compare on double click, only conflicted, modified or solved files get the
            // job handler; unchanged files get the reset handler and all other states nothing.
            if (changeStatus != FileStatus4.CONFLICT && changeStatus != FileStatus4.MODIFIED
                && changeStatus != FileStatus4.SOLVED_CONFLICT) {
                if (changeStatus == FileStatus4.UNCHANGED) {
                    new ResetFieldsHandler(this, this.owner).compareWithRevision(item);
                }
                return;
            }
            new JobFieldHandler(this, this.owner).compareWithRevision(item);
        } else {
            // Without compare on double click the file is opened.
            if (item.isFile()) {
                FileCommitHandler.applyCommit(item, this.owner);
            }
        }
    }

    private final MainWindow owner;
}
