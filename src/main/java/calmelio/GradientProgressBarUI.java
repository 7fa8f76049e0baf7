package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * A gradient progress bar UI which uses a {@link NinePatch} for drawing the progress bars.
 */
public final class GradientProgressBarUI extends BasicProgressBarUI
{

  /** the currently displayed indeterminate box */
  private Rectangle indeterminateBox;

  /** a cached nine patch used to draw the progress indicator */
  private NinePatch cachedBar;

  /** the color used to paint the cached progress bar */
  private Color cachedColor;


  /**
   * Creates a new UI object for the component.
   *
   * @param component    the component to create the UI object for
   * @return a new UI object for the component
   */
  public static ComponentUI createUI(final JComponent component)
  {
    // A fresh UI for each component, because each instance keeps its own cached nine patch and
    // indeterminate box.
    return new GradientProgressBarUI();
  }


  /**
   * Horizontal bars use the cached nine patch. Vertical bars are painted in full on every call,
   * with a horizontal gradient.
   */
  protected final void paintDeterminate(final Graphics g, final JComponent component)
  {
    final Graphics2D g2 = (Graphics2D)g;
    final Insets b = this.progressBar.getInsets(); // area for border
    final int x = b.left;
    final int y = b.top;
    // The bar area is the component minus its insets. For example, width 100 with left and right
    // insets of 2 gives 96.
    final int barRectWidth = this.progressBar.getWidth() - (b.left + b.right);
    final int barRectHeight = this.progressBar.getHeight() - (b.top + b.bottom);
    final int amountFull = getAmountFull(b, barRectWidth, barRectHeight);

    if (this.progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
      int xPos = x;
      if (!this.progressBar.getComponentOrientation().isLeftToRight()) {
        // Right to left, the fill grows from the right edge. With width 96 and 40 filled, xPos
        // moves 56 pixels to the right.
        xPos += barRectWidth - amountFull;
      }

      paintCachedBar(g2, this.progressBar.getForeground(), xPos, y, amountFull, barRectHeight);
    } else {
      // Vertical fill grows from the bottom up.
      final int yPos = y + barRectHeight - amountFull;
      paintBar(g2, this.progressBar.getForeground(), x, yPos, barRectWidth, amountFull, true);
    }
    if (this.progressBar.isStringPainted()) {
      paintString(g, x, y, barRectWidth, barRectHeight, amountFull, b);
    }
  }

  protected final void paintIndeterminate(final Graphics g, final JComponent component)
  {
    final Graphics2D g2 = (Graphics2D)g;
    // The previous box is passed in for reuse. When getBox returns null, nothing is painted.
    this.indeterminateBox = getBox(this.indeterminateBox);

    if (this.indeterminateBox != null) {
      paintCachedBar(g2, this.progressBar.getForeground(),
          this.indeterminateBox.x, this.indeterminateBox.y, this.indeterminateBox.width, this.indeterminateBox.height);
    }
    if (this.progressBar.isStringPainted()) {
      final Insets b = this.progressBar.getInsets();
      paintString(g, b.left, b.top, this.progressBar.getWidth() - (b.left + b.right),
          this.progressBar.getHeight() - (b.top + b.bottom), 0, b);
    }
  }


  // helper

  /**
   * Paints a progress indicator with gradient at the given coordinates and size and using
   * the given color as gradient start color.
   *
   * @param g2                  the graphics context to print on
   * @param base                the gradient start color
   * @param x                   the left edge x-coordinate of the indicator
   * @param y                   the top edge y-coordinate of the indicator
   * @param width               the width of the indicator
   * @param height              the height of the indicator
   * @param horizontalGradient  if <code>true</code> a horizontal gradient is painted, vertical otherwise
   */
  private static void paintBar(
      final Graphics2D g2,
      final Color base,
      final int x,
      final int y,
      final int width,
      final int height,
      final boolean horizontalGradient)
  {
    // Bars thinner than 3 pixels in either direction are skipped.
    if (width < 3 || height < 3) {
      return;
    }

    // End and border colors come from base with brightness factors 0.9 and 0.75 and saturation
    // factor 1.
    final Color end = PaintUtil.adjustSaturationBrightness(base, 1, 0.9);
    final Color border = PaintUtil.adjustSaturationBrightness(base, 1, 0.75);

    // basic frame
    g2.translate(x, y);
    // Drawing starts at the origin after translate. The finally block restores the caller's
    // transform even if painting throws.
    try {
      g2.setColor(base);
      BorderPainter.fillBeveledBox(g2, 0, 0, width - 1, height - 1, 1);

      // gradient
      if (horizontalGradient) {
        g2.setPaint(PaintUtil.createHorizontalGradient(0, width, 0, base, end));
      } else {
        g2.setPaint(PaintUtil.createVerticalGradient(0, 0, height, base, end));
      }
      BorderPainter.fillBeveledBox(g2, 0, 0, width - 1, height - 1, 1);

      // border
      g2.setColor(border);
      BorderPainter.drawRoundCorners(g2, 0, 0, width - 1, height - 1, 1, true);

      // shiny inner border
      final Color innerTopLeft = PaintUtil.adjustSaturationBrightness(base, 1, 1.2);
      final Color innerBottomRight = PaintUtil.adjustSaturationBrightness(base, 1, 0.8);
      final Color light1 = PaintUtil.withAlpha(innerTopLeft, 120);
      final Color light2 = PaintUtil.withAlpha(innerTopLeft, 80);
      final Color dark1 = PaintUtil.withAlpha(innerBottomRight, 60);
      final Color dark2 = PaintUtil.withAlpha(innerBottomRight, 80);

      g2.setColor(light1);
      BorderPainter.drawBevelTopLeft(g2, 1, 1, width - 2, height - 2, 1);

      g2.setColor(light2);
      BorderPainter.drawBevelTopLeft(g2, 2, 2, width - 4, height - 4, 0);

      g2.setColor(dark1);
      BorderPainter.drawBevelBottomRight(g2, 3, 3, width - 3, height - 3, 0);

      g2.setColor(dark2);
      BorderPainter.drawBevelBottomRight(g2, 1, 1, width - 2, height - 2, 1);
    } finally {
      g2.translate(-x, -y);
    }
  }

  /**
   * Paints a progress indicator at the given coordinates and size using the given color as
   * gradient start color. This method uses a cached nine patch to speed up the rendering
   * of the progress indicator.
   *
   * @param g2       the graphics context to print on
   * @param base     the gradient start color
   * @param x        the left edge x-coordinate of the indicator
   * @param y        the top edge y-coordinate of the indicator
   * @param width    the width of the indicator
   * @param height   the height of the indicator
   */
  private void paintCachedBar(
      final Graphics2D g2, final Color base, final int x, final int y, final int width, final int height)
  {
    // The width must be at least 6 pixels, twice the 3 pixel value given to the nine patch.
    if (width < 6 || height < 3) {
      return;
    }

    // cachedBar is tested first, so cachedColor is never read while it is null. The patch is
    // rebuilt only when the height or RGB value changes. The width does not matter because the
    // patch is stretched.
    if (this.cachedBar == null || this.cachedBar.getHeight() != height || this.cachedColor.getRGB() != base.getRGB()) {
      // create buffered image
      final BufferedImage imageBuffer = new BufferedImage(7, height, BufferedImage.TYPE_INT_ARGB);
      final Graphics2D g2Image = imageBuffer.createGraphics();
      try {
        // The 7 pixel strip is painted with a vertical gradient, so stretching it horizontally
        // keeps the gradient intact.
        paintBar(g2Image, base, 0, 0, imageBuffer.getWidth(), imageBuffer.getHeight(), false);
      } finally {
        g2Image.dispose();
      }

      this.cachedBar = new NinePatch(imageBuffer, imageBuffer.getWidth(), imageBuffer.getHeight(), 3, 3);
      this.cachedColor = base;
    }

    g2.translate(x, y);
    try {
      this.cachedBar.drawStretched(g2, 0, 0, width, height, this.progressBar);
    } finally {
      g2.translate(-x, -y);
    }
  }
}
