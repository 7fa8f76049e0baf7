/*
 * Border for scroll bars that draws a single line along the leading edge, left for vertical bars
 * and top for horizontal ones, matching the one-pixel insets it reports. One lazily created shared
 * instance is used, and as a UIResource it marks itself as installed by the look and feel.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

final class ScrollBarTrackBorder implements Border, UIResource {

  private static Border instance;

  private Color trackColor;

  public static Border getInstance() {
    if (instance == null) {
      instance = new ScrollBarTrackBorder();
    }
    return instance;
  }

  public boolean isBorderOpaque() {
    return true;
  }

  public void paintBorder(Component c, final Graphics g, int x, int y, int width, int height) {
    JScrollBar scrollBar;

    // Only JScrollBar components are supported; others fail the cast.
    scrollBar = (JScrollBar) c;
    // The track colour is derived on first paint, with brightness scaled to 0.95, and kept
    // afterwards.
    if (trackColor == null) {
      trackColor = PaintUtil.adjustSaturationBrightness(UIManager.getColor("ScrollBar.track"), 1.0, 0.95);
    }
    g.setColor(trackColor);
    if (scrollBar.getOrientation() == JScrollBar.VERTICAL) {
      PaintUtil.drawVLine(g, x, y, height + 1);
    } else {
      PaintUtil.drawHLine(g, x, y, width + 1);
    }
  }

  public Insets getBorderInsets(Component c) {
    JScrollBar scrollBar;

    scrollBar = (JScrollBar) c;
    if (scrollBar.getOrientation() == JScrollBar.VERTICAL) {
      return new Insets(0, 1, 0, 0);
    }
    return new Insets(1, 0, 0, 0);
  }

  private ScrollBarTrackBorder() {
  }
}
