/*
 * A shared 10 by 10 menu check icon drawn from a 40 by 20 sprite sheet built on first paint.
 * Columns hold the states normal 0, disabled 1, pressed 2 and armed 3, and rows hold unselected
 * and selected, with a dot only in the selected row. paintIcon picks the cell from the menu item's
 * ButtonModel.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.plaf.UIResource;

final class SpriteMenuIcon
   implements Icon, UIResource
{
   public static Icon getInstance()
   {
      return instance;
   }

   private SpriteMenuIcon()
   {
   }


   public final void paintIcon(Component c, Graphics g, int x, int y)
   {
      // The component must be a JMenuItem, otherwise this cast throws.
      final JMenuItem b = (JMenuItem) c;
      if (sprite == null) {
         sprite = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
         buildSprites(sprite);
      }
      
      final ButtonModel model = b.getModel();
      final int clicked = model.isSelected() ? 1 : 0;
      final int state;
      // Disabled wins over everything; pressed counts only while also armed, and armed alone gives
      // the rollover cell.
      if (model.isEnabled()) {
         if (model.isPressed() && model.isArmed()) {
            state = 2;
         } else if (model.isArmed()) {
            state = 3;
         } else {
            state = 0;
         }
      } else {
         state = 1;
      }
      
      g.translate(x, y);
      try {
         int sx = state * 10;
         int sy = clicked * 10;

         // A selected, armed item copies the source rectangle (30, 10) to (40, 20) onto a 10 by 10
         // area at the icon origin.
         g.drawImage(sprite, 0, 0, 10, 10, sx, sy, sx + 10, sy + 10, c);
      } finally {
         g.translate(-x, -y);
      }
   }
   

   public final int getIconWidth()
   {
      return 10;
   }
   

   public final int getIconHeight()
   {
      return 10;
   }


   private void buildSprites(BufferedImage buffer)
   {
      final Graphics2D g = buffer.createGraphics();
      try {
         final int scale = 10;
         final Rectangle clip = new Rectangle(0, 0, scale, scale);
         
         for (int state = 0; state <= 3; ++state) {
            int sx = state * scale;
            for (int clicked = 0; clicked <= 1; ++clicked) {
               int sy = clicked * scale;
               
               g.translate(sx, sy);
               try {
                  // The clip is set after translating, so drawing stays inside the current 10 by
                  // 10 cell.
                  g.setClip(clip);
                  boolean _tmp;

                  if ((_tmp = (clicked == 1)) == true) {
                     // Every state but disabled draws the enabled colour, and only the armed state
                     // draws the rollover colour.
                     drawShinyDot(g, state != 1, state == 3, 2, 3, 6);
                  }
               } finally {
                  g.translate(-sx, -sy);
               } 
            }
         }
      } finally {
         g.dispose();
      }
   }
   
   
   private static void drawShinyDot(
         Graphics2D g,
         boolean enabled,
         boolean rollover,
         int xp,
         int yp,
         int size)
   {
      final Object oldAA = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
      // The dot is a 6-pixel circle at (2, 3) with two translucent white arcs as a highlight;
      // translation and the antialiasing hint are restored because one Graphics2D draws every
      // cell.
      g.translate(2, 3);
      try {
         g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
               RenderingHints.VALUE_ANTIALIAS_ON);
         g.setColor(MenuCheckIcon.colorFor(enabled, rollover));
         g.fillOval(0, 0, 6, 6);
         g.setColor(new Color(1, 1, 1, 0.3f));
         g.drawArc(0, 0, 6, 6, 95, 80);
         g.drawArc(1, 1, 5, 5, 120, 30);
      } finally {
         g.translate(-2, -3);
         g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAA);
      }
   }


   private static final Icon instance = new SpriteMenuIcon();

   private BufferedImage sprite;
}
