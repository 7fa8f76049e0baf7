/*
 * Draws a scalable image cut into corners, edges and center, so the borders keep their size while
 * the rest stretches. The source region is width by height pixels starting at (sx, sy) in the
 * image, with borderX and borderY as the corner sizes. draw paints four corners and stretches four
 * edge strips over a w by h area at the destination origin, and drawStretched adds the stretched
 * center.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Scalable image, which can protect an edge.
 */
public final class NinePatch {

  private final BufferedImage image;
  private final int width;
  private final int height;
  private final int borderX;
  private final int borderY;

  public NinePatch(
    BufferedImage image, final int width, final int height, final int borderX, final int borderY) {
    // Each dimension must exceed twice its border, so the source keeps at least one center pixel.
    // For example, width 10 with borderX 5 is rejected, and 11 is accepted.
    if (width <= 2 * borderX) {
      throw new IllegalArgumentException("Too small width");
    }
    if (height <= 2 * borderY) {
      throw new IllegalArgumentException("Too small height");
    }
    this.image = image;
    this.width = width;
    this.height = height;
    this.borderX = borderX;
    this.borderY = borderY;
  }

  public final int getHeight() {
    return height;
  }

  public final void draw(
    final Graphics g, final int sx, final int sy, final int w, final int h, final Component sink) {
    drawCorner(g, sx, sy, 0, 0, sink);

    // For the top edge, the source strip between the corners (width - 2*borderX wide) is stretched
    // to w - 2*borderX at destination x borderX.
    drawHorizontalEdge(g, sx + borderX, sy, borderX, 0, w - 2 * borderX, sink);
    drawCorner(g, sx + width - borderX, sy, w - borderX, 0, sink);

    // The bottom row starts borderY above the source's bottom and at h - borderY in the
    // destination; for example, h 40 with borderY 4 gives destination row 36.
    final int y = sy + height - borderY;
    final int sh = h - borderY;
	drawCorner(g, sx, y, 0, sh, sink);
    drawHorizontalEdge(g, sx + borderX, y, borderX, sh, w - 2 * borderX, sink);
    drawCorner(g, sx + width - borderX, y, w - borderX, sh, sink);

    // The side edges stretch the source's middle height, height - 2*borderY, to h - 2*borderY.
    drawVerticalEdge(g, sx, sy + borderY, 0, borderY, h - 2 * borderY, sink);
    drawVerticalEdge(g, sx + width - borderX, sy + borderY, w - borderX, borderY, h - 2 * borderY, sink);
  }

  public final void drawStretched(
    final Graphics g, final int sx, final int sy, final int w, final int h, final Component sink) {
    draw(g, 0, 0, w, h, sink);

	final int sw = w - 2 * borderX;
    final int sh = h - 2 * borderY;
    // the center is always taken from the image origin
    g.drawImage(image, borderX, borderY, borderX + sw, borderY + sh,
                borderX, borderY, width - borderX, height - borderY, sink);
  }

  private void drawCorner(final Graphics g, final int tx, final int ty, final int sx, final int sy, final Component sink) {
    g.drawImage(image, sx, sy, sx + borderX, sy + borderY, tx, ty, tx + borderX, ty + borderY, sink);
  }

  private void drawHorizontalEdge(final Graphics g, final int tx, final int ty, final int sx, final int sy, final int w, final Component sink) {
    g.drawImage(image, sx, sy, sx + w, sy + borderY, tx, ty, tx + width - 2 * borderX, ty + borderY, sink);
  }

  private void drawVerticalEdge(final Graphics g, final int tx, final int ty, final int sx, final int sy, final int h, final Component sink) {
    g.drawImage(image, sx, sy, sx + borderX, sy + h, tx, ty, tx + borderX, ty + height - 2 * borderY, sink);
  }
}
