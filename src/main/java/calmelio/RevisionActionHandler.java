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
        if ( (status = (item = change.getSingleItem()).getFileInfo().getState()) == FileStatus2.CORRUPTED) {
            return;
        }
        if (this.owner.getApplication().getSettings().getSessionController().isEnabled()) {
            final FileChangeStatus changeStatus = item.getStatus();

            // With the session controller on, only conflicted, modified or solved files get the
            // job handler; unchanged files get the reset handler and all other states nothing.
            if (changeStatus != FileChangeStatus.CONFLICT && changeStatus != FileChangeStatus.MODIFIED
                && changeStatus != FileChangeStatus.SOLVED_CONFLICT) {
                if (changeStatus == FileChangeStatus.UNCHANGED) {
                    new ResetFieldsHandler(this, this.owner).accept(item);
                }
                return;
            }
            new JobFieldHandler(this, this.owner).accept(item);
        } else {
            // Without the session controller the file is committed directly.
            if (item.isFile()) {
                FileCommitHandler.applyCommit(item, this.owner);
            }
        }
    }

    private final MainWindow owner;
}
