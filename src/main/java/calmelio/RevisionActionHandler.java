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

        final WorkingFileNode item;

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
        final WorkingFileNode item;
        final DirectoryState status;

        // Relies on isSelectable having accepted a single file item; corrupted files are ignored.
        if ( (status = (item = change.getSingleItem()).getParent().getState()) == DirectoryState.CORRUPTED) {
            return;
        }
        if (this.owner.getApplication().getPreferences().getUiSettings().isCompareOnDoubleClick()) {
            final LocalFileStatus changeStatus = item.getStatus();

            // With compare on double click, only conflicted, modified or solved files get the
            // job handler; unchanged files get the reset handler and all other states nothing.
            if (changeStatus != LocalFileStatus.CONFLICT && changeStatus != LocalFileStatus.MODIFIED
                && changeStatus != LocalFileStatus.SOLVED_CONFLICT) {
                if (changeStatus == LocalFileStatus.UNCHANGED) {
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
