/*
 * Combines two FrameRenderer instances into one: each drawing call passes its arguments unchanged
 * to the fixed highlight renderer and then to the replaceable overlay, so the overlay is painted
 * over the highlight.
 */
package calmelio;

import java.awt.Graphics;

/**
 * Paints the frames of a text segment: first the highlight, then the overlay of the line, if any.
 */
final class SegmentPainter implements FrameRenderer
{
    private final FrameRenderer highlight;
    /**
     * Not final and null until setOverlay is called, so both drawing methods check it before
     * forwarding.
     */
    private FrameRenderer overlay;

    public SegmentPainter(FrameRenderer highlight)
    {
        this.highlight = highlight;
    }

    /**
     * Null paints no overlay.
     */
    public final void setOverlay(FrameRenderer overlay)
    {
        this.overlay = overlay;
    }

    public final void drawFrame(Graphics g, int x, int y, int start, int count, int width, int height)
    {
        highlight.drawFrame(g, x, y, start, count, width, height);
        if (overlay != null)
        {
            overlay.drawFrame(g, x, y, start, count, width, height);
        }
    }

    /**
     * Uses the same order and null check as drawFrame, for the variant given both x edges, a first
     * and last index and the ascent.
     */
    public final void drawFrameDetailed(Graphics g, int leftX, int rightX, int y, int first, int last, int width, int height, int ascent)
    {
        highlight.drawFrameDetailed(g, leftX, rightX, y, first, last, width, height, ascent);
        if (overlay != null)
        {
            overlay.drawFrameDetailed(g, leftX, rightX, y, first, last, width, height, ascent);
        }
    }
}
