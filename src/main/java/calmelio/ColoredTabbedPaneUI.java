/*
 * A tabbed-pane look built on BasicTabbedPaneUI that reuses the inherited tabPane, focus colour
 * and font metrics. createUI is the factory that installs it. paintTab lets the base class draw
 * each tab and then overlays a short gradient on the tab after the selected one.
 * paintFocusIndicator swaps the base focus ring for a dotted rectangle around slightly widened
 * text bounds. For top placement, calculateMaxTabWidth returns the summed width of every tab
 * instead of the widest one.
 */
package calmelio;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Draws a short gradient shadow on the tab following the selected one
 * and a dotted focus rectangle around the selected tab's text.
 */
public final class ColoredTabbedPaneUI 
    extends BasicTabbedPaneUI
{

  /**
   * Returns a new instance for each component, so no painting state is shared between tabbed
   * panes.
   */
  public static ComponentUI
  createUI(JComponent target) {
    return new ColoredTabbedPaneUI();
  }
  
  /** For top placement, the width of all tabs together plus the tab area insets.
   */
  protected final int calculateMaxTabWidth(int placement) {
    // Left, right and bottom placements keep the base calculation.
    if (placement != TOP) {
      return super.calculateMaxTabWidth(placement);
    }
    final FontMetrics fm = getFontMetrics();
    // add both insets.
    Insets spots = getTabAreaInsets(placement);
    // For example, insets of 2 and 3 with tabs 40 and 50 wide give 2 + 3 + 40 + 50 = 95.
    int result = spots.left + spots.right;
    int i;
    for (i = 0; i < tabPane.getTabCount(); ++i) {
      result += calculateTabWidth(placement, i, fm);
    }
    return result;
  }
  
  protected final void paintTab(Graphics g
      , int placement
      , Rectangle[] area
      , int tabId
      , Rectangle iconRect
      , Rectangle textRect)
  {
    // The base tab is painted first so that the shadow lands on top of it.
    super.paintTab(g, placement, area, tabId, iconRect, textRect);
    // the tab after the selected one gets a shadow at its leading edge.
    final Graphics2D graphics2D;
    graphics2D = (Graphics2D)g;
    Rectangle rect = area[tabId];
    int selectedId = tabPane.getSelectedIndex();
    // With no selection getSelectedIndex returns -1, so tab 0 gets the shadow as long as the pane
    // has at least two tabs.
    if ((tabId == selectedId+1) && selectedId != tabPane.getTabCount() - 1) {
      // Horizontal tab rows get a left-to-right gradient at the tab's leading edge, fading from
      // translucent to fully transparent black.
      if (placement == TOP
          || placement == BOTTOM) {
        int boxX = rect.x;
        int boxY = rect.y;
        // The shadow is capped at 5 pixels, so a tab only 3 pixels wide gets a 3-pixel shadow.
        int boxWidth = Math.min(rect.width, 5);
        int boxHeight = rect.height;
        Color startColor = ShadeColors.translucentBlack;
        Color endColor = ShadeColors.transparentBlack;
        Point startPoint = new Point(boxX, boxY);
        Point endPoint = new Point(boxX + boxWidth, boxY);
        Rectangle box = new Rectangle(startPoint.x, startPoint.y, boxWidth, boxHeight);
        graphics2D.setPaint(new GradientPaint(startPoint, startColor, endPoint, endColor));
        graphics2D.fill(box);
      } else {
        // Left and right placements stack the tabs vertically, so the gradient runs downward
        // across at most the top 5 pixels instead.
        int boxX = rect.x;
        int boxY = rect.y;
        int boxWidth = rect.width;
        int boxHeight = Math.min(rect.height, 5);
        Color startColor = ShadeColors.translucentBlack;
        Color endColor = ShadeColors.transparentBlack;
        Point startPoint = new Point(boxX, boxY);
        Point endPoint = new Point(boxX, boxY + boxHeight);
        Rectangle box = new Rectangle(startPoint.x, startPoint.y, boxWidth, boxHeight);
        graphics2D.setPaint(new GradientPaint(startPoint, startColor, endPoint, endColor));
        graphics2D.fill(box);
      }
    }
  }

  protected final void paintFocusIndicator(Graphics g
      , int placement
      , Rectangle[] area
      , int tabId
      , Rectangle iconRect
      , Rectangle textRect
      , boolean selected)
   {
     // Works on a copy so that the caller's textRect is not changed.
     Rectangle textRect2 = new Rectangle(textRect);
     // widen the text bounds before drawing the focus rectangle.
     textRect2.x -= 5;
     // For example, text bounds (10, 5, 40, 12) become (5, 3, 49, 18) here.
     textRect2.width += 9;
     textRect2.y -= 2;
     textRect2.height += 6;
     // The ring is drawn only for the selected tab, and only while the tab pane itself has
     // keyboard focus.
     if (tabPane.hasFocus() && selected) {
       int x, y, width, height;
       g.setColor(focus);
       // Each placement trims the widened box by a few pixels. For TOP, (5, 3, 49, 18) becomes (8,
       // 5, 42, 11). Any unknown placement uses the TOP values.
       switch(placement) {
         case LEFT:
           x = textRect2.x + 3;
           y = textRect2.y + 3;
           width = textRect2.width - 7;
           height = textRect2.height - 7;
           break;
         case BOTTOM:
           x = textRect2.x + 2;
           y = textRect2.y + 3;
           width = textRect2.width - 6;
           height = textRect2.height - 7;
           break;
         case RIGHT:
           x = textRect2.x + 3;
           y = textRect2.y + 2;
           width = textRect2.width - 7;
           height = textRect2.height - 6;
           break;
         case TOP:
         default:
           x = textRect2.x + 3;
           y = textRect2.y + 2;
           width = textRect2.width - 7;
           height = textRect2.height - 7;
       }
       // Drawn in the focus colour set just above.
       DottedBorder.paintDottedRect(g, x, y, width, height);
     }
     
   }

}
