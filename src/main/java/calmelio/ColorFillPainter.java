/*
 * Paints a filled rectangle in the colour given to setColor; until a non-null colour is set,
 * drawFrame draws nothing.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;

public final class ColorFillPainter implements FrameRenderer {
  private Color color;

  public final void drawFrameDetailed(Graphics g, int x, int y,
                                int frameWidth, int frameHeight, int i, int gap, int x2, int y2)
  {
  }

  public final void drawFrame(Graphics g, int x, int y, int w, int h, int p, int b) {
    if (color == null) {
      return;
    }
    g.setColor(color);
    // The width is h * p + 1, so h = 4 and p = 3 give a 13-pixel-wide bar that is b pixels high.
    g.fillRect(x, y, h * p + 1, b);
  }

  public final void setColor(Color mine) {
    this.color = mine;
  }

}
