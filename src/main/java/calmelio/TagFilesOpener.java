/*
 * Opens the window that lists repository files for a tag, keeping all of its state on the owning
 * SelectionTask through static accessors. The first run builds the panel and its frame and stores
 * both on the owner. Later runs reuse them and only pass in the new request, showing the frame if
 * it is hidden. Nothing happens once the owner's options report the window closed.
 */
package calmelio;

/**
 * Creates the repository files window on first use, passes the
 * request to it and shows it.
 */
final class TagFilesOpener implements Runnable {

    private StatusNode request;
    private SelectionTask owner;

    TagFilesOpener(SelectionTask owner, StatusNode request) {
        this.owner = owner;
        this.request = request;
    }

    public void run() {
        if (SelectionTask.getOptions(this.owner).isWindowClosed()) return;

        if (SelectionTask.getNextStep(this.owner) == null) {
            // The panel must be stored with setNextStep first, because createFrame on the next
            // line reads it back from the owner.
            SelectionTask.setNextStep(this.owner, new MainWindowPanel(this.owner, SelectionTask.getOptions(this.owner), SelectionTask.getListener(this.owner), SelectionTask.getView(this.owner)));
            SelectionTask.setPendingOp(this.owner, SelectionTask.getOptions(this.owner).getStatusBar().createFrame(SelectionTask.getNextStep(this.owner)));
            // A tag name such as v1 gives "Repository Files With Tag 'v1'", since doubled quotes
            // are MessageFormat's escape for one quote. A null name gives "All Repository Files".
            // The title is set only when the frame is created.
            SelectionTask.getPendingOp(this.owner).setTitle((SelectionTask.getName(this.owner) != null ? MessageFormatter.format("Repository Files With Tag ''{0}''", SelectionTask.getName(this.owner)) : "All Repository Files"));
            SelectionTask.getPendingOp(this.owner).setHandler(SelectionTask.getOptions(this.owner).getApplication().getPreferences().getWindowBounds().getListRepositoryFilesWindow());

        }
        // Runs on every call, so a reused window shows the latest request.
        SelectionTask.getNextStep(this.owner).setRecord(this.request);

        if (!SelectionTask.getPendingOp(this.owner).isVisible()) {
            SelectionTask.getPendingOp(this.owner).setVisible(true);
        }
    }

}
