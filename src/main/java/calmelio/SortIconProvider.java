/*
 * Header renderer that supplies a sort arrow icon tinted with the header colour at a settable
 * opacity; the sort order selects the icon, and NONE gives no icon.
 */
package calmelio;

import java.awt.Color;

import javax.swing.Icon;

public final class SortIconProvider extends StyledHeaderRenderer {
  public static final SortDirection NONE = new SortDirection("None", null);
  public static final SortDirection DESCENDING = new SortDirection("Descending", new TriangleIcon(null));
  public static final SortDirection ASCENDING = new SortDirection("Ascending", new DownTriangleIcon(null));
  private SortDirection sortOrder;
  /**
   * Opacity from 0 to 255; stays 0 until setAlpha is called.
   */
  private int alpha;
  
  public SortIconProvider() {
    sortOrder = NONE;
  }
  
  protected final Icon createIcon(Color color) {
    ColoredIcon icon;
    if((icon = SortDirection.getValue(sortOrder)) == null)
      return null;
    // A null colour falls back to black before the alpha is applied.
    ColoredIcon.setColor(icon, PaintUtil.withAlpha(color != null ? color : Color.BLACK, alpha));
    return icon;
  }
  
  public final void setSortOrder(SortDirection sortOrder) {
    Preconditions.requireNonNull(sortOrder);
    this.sortOrder = sortOrder;
  }
  
  public final void setAlpha(double alpha) {
    // Maps 0.0 to 1.0 onto 0 to 255 and clamps, e.g. 0.5 gives 127 and 1.2 gives 255.
    this.alpha = RangeUtil.clamp(0, (int)(alpha * 255D), 255);
  }
}
