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
  public TooltipTableHeader(TableColumnModel paramTableColumnModel)
  {
    super(paramTableColumnModel);
  }
  
  /**
   * Asks the header renderer of the column under the mouse for its tooltip. Otherwise it uses the
   * header's own tooltip.
   */
  @Override
public final String getToolTipText(MouseEvent paramMouseEvent)
  {
    String str = null;
    Point localPoint = paramMouseEvent.getPoint();
    int i;
    if ((i = columnModel.getColumnIndexAtX(localPoint.x)) != -1)
    {
      TableColumn localTableColumn;
      TableCellRenderer localTableCellRenderer;
      // Columns without their own header renderer use the table header's default renderer.
      if ((localTableCellRenderer = (localTableColumn = columnModel.getColumn(i)).getHeaderRenderer()) == null) {
        localTableCellRenderer = getDefaultRenderer();
      }
      Component localComponent;
      if ((localComponent = localTableCellRenderer.getTableCellRendererComponent(getTable(), localTableColumn.getHeaderValue(), false, false, -1, i)) instanceof JComponent)
      {
        JComponent localJComponent = (JComponent)localComponent;
        // The renderer is sized to the header cell, and the point is shifted into its coordinates
        // so cell-relative tooltip logic works.
        Rectangle localRectangle = getHeaderRect(i);
        localJComponent.setBounds(localRectangle);
        localPoint.translate(-localRectangle.x, -localRectangle.y);
        str = localJComponent.getToolTipText(new MouseEvent(localJComponent, paramMouseEvent.getID(), paramMouseEvent.getWhen(), paramMouseEvent.getModifiers(), localPoint.x, localPoint.y, paramMouseEvent.getClickCount(), paramMouseEvent.isPopupTrigger()));
      }
    }
    // Used when the point is past the last column or the renderer gives no tooltip.
    if (str == null)
    {
      str = getToolTipText();
    }
    return str;
  }
}
