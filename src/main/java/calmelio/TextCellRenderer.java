package calmelio;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * This is a class which can be used as a general purpose cell renderer.
 */
public abstract class TextCellRenderer extends NonValidatingLabel implements TableCellRenderer {
  /** Gets the text for a cell which is shown after the icon. */
  protected abstract String getText2(Object value);

  public static void applyHtmlColor(JLabel tcr) {
    String text = tcr.getText();
    // Only text wrapped in html tags is rewritten. Plain text and null are left as they are.
    if (text == null || !text.startsWith("<html>") || !text.endsWith("</html>")) {
      return;
    }
    String body = text.substring("<html>".length(), text.length() - "</html>".length());
    if (!body.startsWith("<body>")) {
      body = new StringBuffer().append("<body>").append(body).append("</body>").toString();
    }
    // Foreground RGB without alpha, padded to six characters with '0'. For example, opaque blue
    // gives "ff" before padding.
    String color = new StringBuffer().append("#").append(StringUtils.padWithPosition(Integer.toHexString(tcr.getForeground().getRGB() & 0x00ffffff), 6, 0, '0')).toString();
    // The style rule gives links the label's foreground colour.
    tcr.setText(new StringBuffer().append("<html><style type=\"text/css\">a {color: ").append(color).append("}</style>").append(body).append("</html>").toString());
  }

  /**
   * @param alignment applied to this label if not null.
   */
  protected TextCellRenderer(Alignment alignment) {
    if (alignment != null) {
      alignment.applyTo(this);
    }
    setHorizontalTextPosition(SwingConstants.RIGHT);
  }

  /**
   * This method is called to get the cell renderer for the table.
   */
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isCLSelected,
                                                       boolean hasFocus, int row, int column) {
    Icon icon = getIcon2(value);
    String text = getText2(value);
    setIcon(icon);
    setText(text);
    // Cleared on every call because the same renderer instance draws every cell.
    setToolTipText(null);
    // (row & 1) == 1 is true for odd rows, which drives alternating row styling.
    TableCellStyle.getInstance().styleCell(
      this, table.isEnabled(), isCLSelected, hasFocus, table.hasFocus(), (row & 1) == 1);
    // Must run after styleCell, so links pick up the foreground that styleCell set for the
    // disabled table.
    if (!table.isEnabled()) {
      applyHtmlColor(this);
    }

    return this;
  }

  /**
   * Gets the icon for a cell which is shown before the text
   */
  protected Icon getIcon2(Object value) {
    return ComponentUtils.toIcon(value);
  }
}
