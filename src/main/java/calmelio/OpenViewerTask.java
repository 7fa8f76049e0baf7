/*
 * Runs the step that opens or reuses a TagComparison's compare frame and attaches one node to it.
 * The first run creates the CompareTagsFrame and its progress frame and stores both on the owner,
 * and later runs reuse them. Each run then refreshes the node's status, registers the node as a
 * listener on the frame, and shows the progress frame if it is hidden.
 */
package calmelio;

final class OpenViewerTask implements Runnable {
    private TagComparisonNode request;
    private TagComparison owner;

    OpenViewerTask(TagComparison comp, TagComparisonNode request) {
        owner = comp;
        this.request = request;
    }

    public final void run() {
        // Does nothing once the context window is closed.
        if (TagComparison.getContext(owner).isWindowClosed()) return;
        if (TagComparison.getDialog(owner) == null) {
            TagComparison.setDialog(owner, new CompareTagsFrame(TagComparison.getStartTag(owner), TagComparison.getEndTag(owner), owner,
                    TagComparison.getContext(owner), TagComparison.getListener(owner), TagComparison.getCallbacks(owner)));
            TagComparison.setProgress(owner, TagComparison.getContext(owner).getStatusBar().createFrame(TagComparison.getDialog(owner)));
            TagComparison.getProgress(owner).setHandler(TagComparison.getContext(owner).getApplication().getPreferences().getWindowBounds().getCompareRepositoryFilesWindow());
        }
        request.refreshStatus();
        TagComparison.getDialog(owner).addListener(request);
        if (!TagComparison.getProgress(owner).isVisible()) TagComparison.getProgress(owner).setVisible(true);
    }
}
