/*
 * Paints graph nodes and a selection overlay at a zoom level, and converts points between zoomed
 * and unzoomed coordinates. Each level scales by 1.5 to the power of the level, so 0 is 1:1, 1 is
 * 1.5 and -2 is about 0.44. paint restores the caller's transform and antialiasing hint
 * afterwards.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * Helper class to abstract the service of rendering some nodes on a graphics context
 * with some given zoom factor.
 */
final class ZoomRenderer {

    /**
     * No bounds are enforced; the default of 0 gives a scale of 1.
     */
    private int zoomLevel;

    public void paint(Graphics2D g, GraphNode nodes, SelectionOverlay selection) {
        AffineTransform oldXForm = g.getTransform();
        Object oldAAValue = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        try {
            g.setColor(Color.white);
            Rectangle clip = g.getClipBounds();
            // The clip is filled before the zoom transform is set, so the white fill covers the
            // clip in the caller's own coordinates.
            g.fillRect(clip.x, clip.y, clip.width, clip.height);

            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            AffineTransform xForm = new AffineTransform(oldXForm);
            // Copying the old transform makes the zoom compose with any translation or scale the
            // caller had already applied.
            xForm.scale(scaleFactor(zoomLevel), scaleFactor(zoomLevel));
            g.setTransform(xForm);

            Preconditions.requireNonNull(nodes);
            // The flag is true from level -2 downward, that is, at scales of 1/2.25, about 0.444,
            // or smaller.
            nodes.paint(g, zoomLevel <= -2);
            selection.paintSelection(g);
        } finally {
            // Restored in finally, so the graphics context is reset even when painting throws.
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAAValue);
            g.setTransform(oldXForm);
        }
    }

    public int getZoomLevel() {
        return this.zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    private static double scaleFactor(int zoomFactor) {
        return Math.pow(1.5, zoomFactor);
    }

    /**
     * Uses only the zoom scale, not any graphics transform. At level 1, (30, 45) maps back to (20,
     * 30), with results rounded to whole coordinates by Point. It returns null if the inverse
     * fails.
     */
    public Point toUnzoomed(Point source) {
        AffineTransform xForm = new AffineTransform();
        xForm.scale(scaleFactor(this.zoomLevel), scaleFactor(this.zoomLevel));

        Point target = new Point();
        try {
            xForm.inverseTransform(source, target);
        } catch (NoninvertibleTransformException e) {
            target = null;
        }
        return target;
    }

    /**
     * At level -1 the scale is 1/1.5, so (30, 45) becomes (20, 30).
     */
    public Point toZoomed(Point source) {
        AffineTransform xForm = new AffineTransform();
        xForm.scale(scaleFactor(this.zoomLevel), scaleFactor(this.zoomLevel));

        Point target = new Point();
        xForm.transform(source, target);
        return target;
    }

}
