package calmelio;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer of a column header: the column name in the header's font and colours, within the look
 * and feel's header cell border, followed by the icon that createIcon gives.
 */
public class StyledHeaderRenderer extends JLabel implements TableCellRenderer {

  public StyledHeaderRenderer() {
    setHorizontalTextPosition(SwingConstants.LEADING);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column) {
    JTableHeader header = table != null ? table.getTableHeader() : null;
    if (header != null) {
      setFont(header.getFont());
      setForeground(header.getForeground());
      setBackground(header.getBackground());
    }
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    setText(value != null ? value.toString() : "");
    // Asked after the colours are set, so the icon is drawn in the header's text colour.
    setIcon(createIcon(getForeground()));
    return this;
  }

  /**
   * The icon shown after the column name, drawn in the given colour; none by default.
   */
  protected Icon createIcon(Color color) {
    return null;
  }
}
