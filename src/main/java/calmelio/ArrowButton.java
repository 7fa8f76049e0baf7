/*
 * Paints a scroll bar arrow button. The button is not focusable, and its size is fixed by the size
 * and kind given to the constructor. paint first asks the shared ThemedScrollBarUI to draw the
 * thumb-style background. It then draws a three-pixel-thick chevron from vertical or horizontal
 * PaintUtil spans, pointing the way kind names (SwingConstants NORTH, SOUTH, EAST or WEST).
 * Whether it is drawn enabled depends on the parent component, not on the button.
 */
package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

final class ArrowButton extends JButton {

   /**
    * Read once from UIManager in the constructor, so a later look-and-feel change does not refresh
    * it.
    */
   private final Color highlight;

   private final int size;
   /**
    * Expected to be a SwingConstants direction; any other value gives a zero size and no arrow.
    */
   private final int kind;
   private final ThemedScrollBarUI painter;

   public ArrowButton(final int kind, final int size, final ThemedScrollBarUI paintHelper) {
      super();

      this.painter = paintHelper;

      // Keeps clicks on the arrow from pulling keyboard focus onto the button.
      setFocusable(false);
      setRequestFocusEnabled(false);

      setBackground(UIManager.getColor("control"));
      highlight = UIManager.getColor("ScrollBar.thumbHighlight");

      this.kind = kind;
      this.size = size;
   }


   /**
    * Vertical arrows are size wide and one pixel shorter, and horizontal ones are the reverse; for
    * size 15, NORTH gives 15x14 and EAST gives 14x15.
    */
   public final Dimension getMinimumSize() {
      if (kind == SwingConstants.NORTH) {
         return new Dimension(size, size - 1);
      }

      if (kind == SwingConstants.SOUTH) {
         return new Dimension(size, size - 1);
      }

      if (kind == SwingConstants.EAST) {
         return new Dimension(size - 1, size);
      }

      if (kind == SwingConstants.WEST) {
         return new Dimension(size - 1, size);
      }

      return new Dimension(0, 0);
   }


   public final Dimension getMaximumSize() {
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
   }


   public final Dimension getPreferredSize() {
      return getMinimumSize();
   }


   public final void paint(final Graphics g) {
      final Graphics2D g2 = (Graphics2D) g;

      final ButtonModel model = getModel();
      // Enablement comes from the parent, so disabling the containing component greys the arrow.
      final boolean enabled = getParent().isEnabled();
      final boolean press = model.isPressed();
      final int W = getWidth();
      final int H = getHeight();

      final Color color;

      if (enabled) {
         color = PaintUtil.adjustSaturationBrightness(highlight, 1.0, 0.5);
      } else {
         color = MetalLookAndFeel.getControlDisabled();
      }

      // Only NORTH and SOUTH ask paintThumbShape for a filled shape.
      final boolean filled = (kind == SwingConstants.NORTH || kind == SwingConstants.SOUTH);
      painter.paintThumbShape(g2, W, H, filled, press);

      // For a 15x14 button, (15 + 14) / 4 - 4 = 3, so the chevron has three sloped steps.
      int arrowSize = (W + H) / 4 - 4;

      g2.setColor(color);

      // Tracing 15x14: a=7, c=4, d=6; each step draws 3-pixel columns at a-i and a+i, one row
      // lower, giving a tip at the top centre and wings sloping down.
      if (kind == SwingConstants.NORTH) {
         int i = 0;
         int a = (W - 1) / 2;
         int c = (H - arrowSize - 3) / 2;
         int d = c + 3 - 1;

         for (; i < arrowSize; i++) {
            PaintUtil.drawVerticalSpan(g2, a - i, c, d);

            if (i > 0) {
               PaintUtil.drawVerticalSpan(g2, a + i, c, d);
            }

            c++;
            d++;
         }

         // Steps back past the last increment so the closing loop draws end caps that shrink by
         // two pixels per column; in the trace it gives one pixel at columns 4 and 10, row 7.
         d -= 2;

         while (d >= c) {
            PaintUtil.drawVerticalSpan(g2, a - i, c, d);
            PaintUtil.drawVerticalSpan(g2, a + i, c, d);

            c++;
            d--;
            i++;
         }

      } else if (kind == SwingConstants.SOUTH) {
         int i = 0;
         int a = (W - 1) / 2;
         // Starts lower and moves up each step, mirroring NORTH so the tip is at the bottom.
         int c = (H + arrowSize - 3) / 2;
         int d = c + 3 - 1;

         for (; i < arrowSize; i++) {
            PaintUtil.drawVerticalSpan(g2, a - i, c, d);

            if (i > 0) {
               PaintUtil.drawVerticalSpan(g2, a + i, c, d);
            }
            c--;
            d--;
         }

         // Mirrors the NORTH trim for the upward-moving spans before the tapering end caps.
         c += 2;

         while (d >= c) {
            PaintUtil.drawVerticalSpan(g2, a - i, c, d);
            PaintUtil.drawVerticalSpan(g2, a + i, c, d);

            c++;
            d--;
            i++;
         }

      } else if (kind == SwingConstants.WEST) {
         int i = 0;
         int b = (H - 1) / 2;
         // Same scheme as NORTH turned sideways: rows b-i and b+i get 3-pixel horizontal spans
         // that move right, so the tip points left.
         int a = (W - arrowSize - 3) / 2;
         int c = a + 3 - 1;

         for (; i < arrowSize; i++) {
            PaintUtil.drawHorizontalSpan(g2, a, c, b - i);

            if (i > 0) {
               PaintUtil.drawHorizontalSpan(g2, a, c, b + i);
            }

            a++;
            c++;
         }

         c -= 2;

         while (c >= a) {
            PaintUtil.drawHorizontalSpan(g2, a, c, b - i);
            PaintUtil.drawHorizontalSpan(g2, a, c, b + i);

            a++;
            c--;
            i++;
         }

      } else if (kind == SwingConstants.EAST) {
         int i = 0;
         int b = (H - 1) / 2;
         // Starts further right and moves left each step, giving a tip that points right.
         int a = (W + arrowSize - 3) / 2;
         int c = a + 3 - 1;

         for (; i < arrowSize; i++) {
            PaintUtil.drawHorizontalSpan(g2, a, c, b - i);

            if (i > 0) {
               PaintUtil.drawHorizontalSpan(g2, a, c, b + i);
            }
            a--;
            c--;
         }

         a += 2;

         while (c >= a) {
            PaintUtil.drawHorizontalSpan(g2, a, c, b - i);
            PaintUtil.drawHorizontalSpan(g2, a, c, b + i);

            a++;
            c--;
            i++;
         }
      }
   }

}
