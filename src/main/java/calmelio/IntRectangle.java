package calmelio;

import java.awt.Rectangle;

/**
 * An immutable rectangle given by its left, top, right and bottom edges; right and bottom lie just
 * outside it.
 */
final class IntRectangle {
  private final int left;
  private final int top;
  private final int right;
  private final int bottom;

  IntRectangle(final Rectangle rectangle) {
    this(rectangle.x, rectangle.y, rectangle.x + rectangle.width, rectangle.y + rectangle.height);
  }

  private IntRectangle(final int left, final int top, final int right, final int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * The common part of both rectangles, or null when they do not overlap.
   */
  final IntRectangle intersect(final IntRectangle other) {
    final int l = Math.max(left, other.left);
    final int t = Math.max(top, other.top);
    final int r = Math.min(right, other.right);
    final int b = Math.min(bottom, other.bottom);
    return (l < r && t < b) ? new IntRectangle(l, t, r, b) : null;
  }

  /**
   * The area this rectangle shares with the rectangle at x, y of the given width and height.
   */
  final int overlapArea(final int x, final int y, final int width, final int height) {
    final int w = Math.min(right, x + width) - Math.max(left, x);
    final int h = Math.min(bottom, y + height) - Math.max(top, y);
    return (w > 0 && h > 0) ? w * h : 0;
  }

  static int getLeft(final IntRectangle r) {
    return r.left;
  }

  static int getTop(final IntRectangle r) {
    return r.top;
  }

  static int getRight(final IntRectangle r) {
    return r.right;
  }

  static int getBottom(final IntRectangle r) {
    return r.bottom;
  }
}
