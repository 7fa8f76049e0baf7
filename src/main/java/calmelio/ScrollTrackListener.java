package calmelio;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicScrollBarUI;

final class ScrollTrackListener extends BasicScrollBarUI.TrackListener {
    private ThemedScrollBarUI owner;

    ScrollTrackListener(ThemedScrollBarUI ui) {
        // TrackListener is an inner class of BasicScrollBarUI, so it needs the enclosing UI
        // instance.
        ui.super();
        this.owner = ui;
    }

    /**
     * isDragging is read before the super call and isDraggingAlt after it; the track is repainted
     * only if the first was false and the second true.
     */
    public final void mousePressed(MouseEvent e) {
        boolean wasDragging = ThemedScrollBarUI.isDragging(this.owner);
        super.mousePressed(e);
        if (ThemedScrollBarUI.isDraggingAlt(this.owner)) {
            if (!wasDragging) {
                Rectangle r = ThemedScrollBarUI.getTrackBoundsOf(this.owner);
                ThemedScrollBarUI.getScrollbar(this.owner).repaint(r.x, r.y, r.width, r.height);
            }
        }
    }

}
