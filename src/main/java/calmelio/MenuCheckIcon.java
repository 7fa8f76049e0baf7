/*
 * Paints a 10 by 10 check mark for menu items from one shared sprite sheet. The first paint draws
 * a 40 by 20 image with four state columns: normal, disabled, pressed and armed. Its two rows are
 * unselected, left blank, and selected, holding the mark. paintIcon takes the column from the
 * item's button model and the row from its selection, then copies that cell. The painted component
 * must be a JMenuItem.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

final class MenuCheckIcon
implements Icon, UIResource
{
  private static final MenuCheckIcon  instance  = new MenuCheckIcon();

  public static Icon getInstance()
  {
    return (instance);
  }

  /**
   * Disabled wins over selected, and the unselected enabled color is an even blend of menu
   * foreground and disabled color. drawSheet passes selected only for the armed column, so the
   * pressed column also gets the blend.
   */
  public static Color colorFor(boolean enabled, boolean selected)
  {
    if (!enabled)
    {
      return (MetalLookAndFeel.getControlDisabled());
    }
    if (selected)
    {
      return (Gentle3dLookAndFeel.getMenuSelectedForeground());
    }
    return (
      PaintUtil.blend(Gentle3dLookAndFeel.getMenuForeground(), Gentle3dLookAndFeel.getControlDisabled(), 0.5d)
    );
  }

  /**
   * Built on the first paint and then reused for every menu item, since the icon is a singleton.
   */
  private BufferedImage cachedImage;

  private MenuCheckIcon()
  {
  }

  public void paintIcon(Component component, Graphics g, int x, int y)
  {
    JMenuItem           item;
    ButtonModel         model;
    boolean             selected;
    int                 state;
    
    item      = (JMenuItem)component;
    if (this.cachedImage == null)
    {
      this.cachedImage  = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
      drawSheet(this.cachedImage);
    }
    
    model     = item.getModel();
    selected  = model.isSelected();
    // Disabled is tested first, so it overrides pressed and armed. Pressed without armed falls
    // through to the normal column.
    if (!model.isEnabled())
    {
      state = 1;
    }
    else if (model.isPressed() && model.isArmed())
    {
      state = 2;
    }
    else if (model.isArmed())
    {
      state = 3;
    }
    else
    {
      state = 0;
    }
    g.translate(x, y);
    try
    {
      // The column is state times 10 and the row is 10 when selected. An armed, selected item
      // therefore copies x 30 to 40 and y 10 to 20.
      g.drawImage(this.cachedImage, 0, 0, 10, 10, state * 10, (selected ? 10 : 0), (state * 10) + 10,
        (selected ? 10 : 0) + 10, component);
    }
    finally
    {
      g.translate(-x, -y);
    }
  }

  public int getIconWidth()
  {
    return (10);
  }

  public int getIconHeight()
  {
    return (10);
  }

  private void drawSheet(BufferedImage image)
  {
    Graphics2D    g;
    Rectangle     itemRect;
    
    g = image.createGraphics();
    try
    {
      itemRect = new Rectangle(0, 0, 10, 10);

      for (int itemState = 0; itemState <= 3; itemState += 1)
      {
        int itemX = itemState * 10;

        for (int selected = 0; selected <= 1; selected += 1)
        {
          int itemY = selected * 10;

          g.translate(itemX, itemY);
          try
          {
            // Clipping keeps each stroke inside its own cell.
            g.setClip(itemRect);
            if (selected == 1)
            {
              boolean   selectedItem = itemState == 3;
              boolean   enabledItem = itemState != 1;

              g.setColor(colorFor(enabledItem, selectedItem));
              // Three short strokes and three long ones, each shifted down a pixel, form a check
              // mark three pixels thick.
              g.drawLine(2, 5, 3, 6);
              g.drawLine(2, 6, 3, 7);
              g.drawLine(2, 7, 3, 8);
              g.drawLine(4, 7, 8, 3);
              g.drawLine(4, 8, 8, 4);
              g.drawLine(4, 9, 8, 5);
            }
          }
          finally
          {
            g.translate(-itemX, -itemY);
          }
        }
      }
    }
    finally
    {
      g.dispose();
    }
  }
}
