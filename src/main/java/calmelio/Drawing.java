package calmelio;

import java.awt.Paint;

/**
 * An object that can draw items.
 */
public interface Drawing
{
    /**
     * Clips to the given rectangle.
     */
    void clipRect(double left, double top, double width, double height);

    /**
     * Sets the paint for later fills and outlines.
     */
    void setPaint(Paint paint);

    /**
     * Fills the given rectangle.
     */
    void fillRect(double left, double top, double width, double height);

    void setDashes(double[] dashes);

    void restore();

    /**
     * Scales the coordinate system at the given point.
     */
    void scaleAt(double zoom, int x, int y);

    /**
     * Draws the outline of the given rectangle.
     */
    void drawRect(double left, double top, double width, double height);
}
