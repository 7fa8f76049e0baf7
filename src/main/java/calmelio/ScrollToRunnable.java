/*
 * Runnable that scrolls the owner's view until the given rectangle is visible.
 */
package calmelio;

import java.awt.Rectangle;

final class ScrollToRunnable implements Runnable
{
    private Rectangle rectangle;
    private SelectionOverlay owner;

    ScrollToRunnable(SelectionOverlay owner, Rectangle rectangle)
    {
        super();

        this.owner = owner;
        this.rectangle = rectangle;
    }

    public final void run()
    {
        SelectionOverlay.getView(owner).scrollRectToVisible(rectangle);
    }
}
