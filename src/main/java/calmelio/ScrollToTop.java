package calmelio;

import java.awt.Rectangle;

/**
 * Scrolls the table to the top, keeping the horizontal position of the
 * visible area captured when this object was created.
 */
public final class ScrollToTop implements ScrollHandler {
    private final FileTable table;
    private final Rectangle visibleRect;

    public ScrollToTop(FileTable table) {
        this.table = Preconditions.requireNonNull(table);
        // The horizontal position is captured here; execute uses this rectangle, not the current
        // view.
        this.visibleRect = table.getVisibleRect();
    }

    /**
     * Setting y to 0 and height to 1 scrolls to the top row while keeping the x offset and width.
     */
    public void execute() {
        visibleRect.y = 0;
        visibleRect.height = 1;
        table.scrollRectToVisible(visibleRect);
    }
}
