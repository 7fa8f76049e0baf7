/*
 * One-pixel border whose light and dark colours come from the painted component's background,
 * brightened and darkened. Two shared instances exist, raised and lowered, and only the raised one
 * is reachable through getRaised. paintBorder hands both colours to
 * BorderPainter.drawTwoToneBorder, light first for raised and dark first for lowered.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Draws a bevel-like border.
 */
public final class BevelBorder implements Border {
  private final static BevelBorder RAISED = new BevelBorder(true);
  private final static BevelBorder LOWERED = new BevelBorder(false);
  private final boolean raised;

  /**
   * Gets the raised bevel-border instance.
   * @return the border
   */
  public static BevelBorder getRaised() {
    return RAISED;
  }

  private BevelBorder(boolean raised) {
    this.raised = raised;
  }

  public final void paintBorder(Component component, Graphics gfx, int x, int y, int width, int height) {
    // The caller's colour is saved here and restored in finally, so it survives even if painting
    // throws.
    Color oldColor = gfx.getColor();
    try {
      Color lightColor = component.getBackground().brighter();
      Color darkColor = component.getBackground().darker();
      if (this.raised)
        BorderPainter.drawTwoToneBorder(gfx, x, y, width, height, lightColor, darkColor);
      else
        BorderPainter.drawTwoToneBorder(gfx, x, y, width, height, darkColor, lightColor);
    } finally {
      gfx.setColor(oldColor);
    }
  }

  public final Insets getBorderInsets(Component component) {
    // The insets are one pixel on every side.
    return new Insets(1, 1, 1, 1);
  }

  public final boolean isBorderOpaque() {
    // Reported opaque, so Swing need not paint the parent beneath the border area.
    return true;
  }
}
