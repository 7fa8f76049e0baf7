/*
 * A table header that asks the header renderer of the column under the mouse for its tooltip.
 * Columns can then show their own tips, and the header's own tooltip serves as the fallback. The
 * renderer component is sized to the column's header rectangle. It then receives a copy of the
 * mouse event translated into its own coordinates.
 */
package calmelio;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class TooltipTableHeader
  extends JTableHeader
{
  public TooltipTableHeader(TableColumnModel model)
  {
    super(model);
  }
  
  @Override
public final String getToolTipText(MouseEvent event)
  {
    String str = null;
    Point point = event.getPoint();
    int i;
    // -1 means the mouse lies beyond the last column, and then only the fallback applies.
    if ((i = columnModel.getColumnIndexAtX(point.x)) != -1)
    {
      TableColumn column;
      TableCellRenderer renderer;
      // A column without its own header renderer uses the header's default renderer.
      if ((renderer = (column = columnModel.getColumn(i)).getHeaderRenderer()) == null) {
        renderer = getDefaultRenderer();
      }
      Component component;
      // Row -1 asks the renderer for the header cell, neither selected nor focused.
      if ((component = renderer.getTableCellRendererComponent(getTable(), column.getHeaderValue(), false, false, -1, i)) instanceof JComponent)
      {
        JComponent jComponent = (JComponent)component;
        Rectangle headerRect = getHeaderRect(i);
        jComponent.setBounds(headerRect);
        // The point is made relative to the header rectangle: with the rectangle at x=200 and the
        // mouse at x=230, the renderer sees x=30.
        point.translate(-headerRect.x, -headerRect.y);
        str = jComponent.getToolTipText(new MouseEvent(jComponent, event.getID(), event.getWhen(), event.getModifiers(), point.x, point.y, event.getClickCount(), event.isPopupTrigger()));
      }
    }
    // Used when no column is under the mouse, the renderer is not a JComponent, or the renderer
    // gives no tooltip.
    if (str == null)
    {
      str = getToolTipText();
    }
    return str;
  }
}
