package calmelio;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;


final class ScrollTrackListener extends ThemedScrollBarUI.TrackHandler {
    private ThemedScrollBarUI owner;

    ScrollTrackListener(ThemedScrollBarUI ui) {
        // TrackListener is an inner class of BasicScrollBarUI, so it needs the enclosing UI
        // instance.
        ui.super();
        this.owner = ui;
    }

    /**
     * isDragging is read before the super call and isThumbDragging after it; the track is repainted
     * only if the first was false and the second true.
     */
    public final void mousePressed(MouseEvent e) {
        boolean wasDragging = ThemedScrollBarUI.isDragging(this.owner);
        super.mousePressed(e);
        if (ThemedScrollBarUI.isThumbDragging(this.owner)) {
            if (!wasDragging) {
                Rectangle r = ThemedScrollBarUI.trackBoundsOf(this.owner);
                ThemedScrollBarUI.scrollBarOf(this.owner).repaint(r.x, r.y, r.width, r.height);
            }
        }
    }

}
