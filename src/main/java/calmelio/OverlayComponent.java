/*
 * Paints the owning overlay's selection on top of the window, as a transparent glass pane. The
 * selection is kept in screen coordinates, so each paint maps them onto this component first.
 */
package calmelio;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Glass pane of a {@link GlassPaneOverlay}: paints the overlay's selection, which is given in
 * screen coordinates, over the window.
 */
final class OverlayComponent extends JComponent {
    private final GlassPaneOverlay owner;

    OverlayComponent(GlassPaneOverlay owner) {
        this.owner = owner;
        setOpaque(false);
    }

    protected final void paintComponent(Graphics g) {
        // A null selection paints nothing, so the pane stays see-through.
        PaintableArea selection = GlassPaneOverlay.selectionOf(owner);
        if (selection == null) {
            return;
        }
        // The component's top-left corner in screen coordinates. Translating by its negative maps
        // a screen point onto this component: with the pane at screen (100, 50), a selection point
        // at (130, 70) is drawn at (30, 20).
        Point origin = new Point(0, 0);
        SwingUtilities.convertPointToScreen(origin, this);
        // A copy, so the translation and colour do not leak into the caller's Graphics; the
        // finally block disposes of it.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.translate(-origin.x, -origin.y);
            g2.setColor(UIManager.getColor("Table.selectionBackground"));
            selection.paint(g2);
        } finally {
            g2.dispose();
        }
    }
}
