/*
 * List renderer that draws a blue relevance bar in a 40-pixel strip to the left of each
 * SearchResult's usual label. The renderer call stores the value for paintComponent, which draws
 * the bar and shifts the label right by the strip. getPreferredSize widens the cell by the same
 * amount.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

final class ProgressCellRenderer extends DefaultListCellRenderer
{
  private SearchResult        value;

  public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused)
  {
    this.value    = (SearchResult)value;
    return (super.getListCellRendererComponent(list, value, index, selected, focused));
  }

  protected final void paintComponent(Graphics g)
  {
    Dimension size;
    Color                   oldColor;
    int                 height;
    
    size      = getPreferredSize();
    oldColor  = g.getColor();
    g.setColor(Color.blue);
    
    height    = size.height - 12;
    g.drawRect(2, 6, 36, height);
    // The fill width is relevance times 36, rounded, so 0.5 fills 18 pixels. The bar is inset 6
    // pixels at top and bottom.
    g.fillRect(2, 6, (int)Math.round(36D * this.value.getRelevance()), height);
    g.setColor(oldColor);
    g.translate(40, 0);
    super.paintComponent(g);
    g.translate(-40, 0);
    g.setColor(oldColor);
  }

  public final Dimension getPreferredSize()
  {
    Dimension               size;
    
    size = super.getPreferredSize();
    return (
      new Dimension(
        size.width  + 40,
        size.height
      )
    );
  }
}
