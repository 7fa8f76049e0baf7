/*
 * Paints a stack of sub-icons at one fixed size. Each part added through addPart is drawn in
 * insertion order, shifted by its own padding. The reported width and height stay as given to the
 * constructor, whatever the parts are.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public final class CompositeIcon
  implements Icon
{
  private final List parts = new ArrayList();

  private final int width;

  private final int height;

  public CompositeIcon(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  public final void paintIcon(Component c, Graphics g, int x, int y)
  {
    for (Iterator iterator = parts.iterator(); iterator.hasNext();)
    {
      PaddedIcon part = (PaddedIcon)iterator.next();

      // Parts that have no icon or are not visible are skipped.
      if (PaddedIcon.getIcon(part) == null || !PaddedIcon.isVisible(part))
        continue;

      g.translate(PaddedIcon.getPaddingX(part), PaddedIcon.getPaddingY(part));

      try
      {
        PaddedIcon.getIcon(part).paintIcon(c, g, x, y);
      }

      finally
      {
        // The translation is undone in finally, so a part that throws still leaves the Graphics
        // origin unchanged for the next part and for the caller.
        g.translate(-PaddedIcon.getPaddingX(part), -PaddedIcon.getPaddingY(part));
      }
    }
  }

  public final int getIconWidth()
  {
    return width;
  }

  public final int getIconHeight()
  {
    return height;
  }

  public final PaddedIcon addPart()
  {
    PaddedIcon part = new PaddedIcon();

    parts.add(part);

    return part;
  }
}
