package calmelio;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * The resize handler passes the new width of the target on to the owner's settings.
 */
final class ResizeHandler extends ComponentAdapter {
    ResizeHandler(RepositoryBrowser owner, ContextPopupMenu target) {
        super();
        this.owner = owner;
        this.target = target;
    }
    private RepositoryBrowser owner;
    private ContextPopupMenu target;

    /**
     * Each resize overwrites the stored width, so the last reported width is the one kept.
     */
    public final void componentResized(ComponentEvent e) {
        RepositoryBrowser.getSettings(owner).setTreeWidth(target.getWidth());
    }
}
