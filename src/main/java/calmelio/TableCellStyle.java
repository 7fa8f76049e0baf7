package calmelio;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Caches various styling information which is required to render a table cell.
 */
public final class TableCellStyle
{

  /**
   * Created lazily on first use and never refreshed, so look-and-feel changes made later are not
   * picked up.
   */
  private static TableCellStyle instance;


  public static TableCellStyle getInstance()
  {
    if (instance == null) {
      instance = new TableCellStyle();
    }
    return instance;
  }


  private final Color foreground = UIManager.getColor("Table.foreground");
  private final Color inactiveForeground = UIManager.getColor("textInactiveText");
  private final Color selectionForeground = UIManager.getColor("Table.selectionForeground");
  private final Color unfocusedSelectionForeground;
  private final Color background;
  private final Color selectionBackground = UIManager.getColor("Table.selectionBackground");
  private final Color unfocusedSelectionBackground;
  private final Color stripedBackground;
  private final Border focusBorder;
  private final Border cellBorder;
  private final boolean plainLook;
  private final boolean opaque;
  private final Font font;


  private TableCellStyle()
  {
    super();

    this.background = UIManager.getColor("Table.background");

    final Color stripedBackgroundColor = UIManager.getColor("Table.backgroundStriped");
    // Without a striped color, striped rows look the same as plain rows.
    this.stripedBackground = stripedBackgroundColor != null ? stripedBackgroundColor : this.background;

    final Color unfocusedSelectionBackgroundColor = UIManager.getColor("Table.selectionBackgroundUnFocused");
    // Field initializers have already set selectionBackground and selectionForeground, so these
    // fallbacks can use them.
    this.unfocusedSelectionBackground = unfocusedSelectionBackgroundColor != null ? unfocusedSelectionBackgroundColor : this.selectionBackground;

    final Color unfocusedSelectionForegroundColor = UIManager.getColor("Table.selectionForegroundUnFocused");
    this.unfocusedSelectionForeground = unfocusedSelectionForegroundColor != null ? unfocusedSelectionForegroundColor : this.selectionForeground;

    this.focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
    // The plain border copies the focus border's insets, so content does not shift when focus
    // moves. With no focus border, both borders stay null.
    this.cellBorder = this.focusBorder == null ? null : new EmptyBorder(this.focusBorder.getBorderInsets(null));
    this.font = UIManager.getFont("Table.font");

    // On Mac, cells are not opaque and disabled cells keep the normal colors.
    this.plainLook = PlatformInfo.isMacOs();
    this.opaque = !PlatformInfo.isMacOs();
  }


  /**
   * Styles the given table cell. This method updates the font, border, background and
   * foreground to match the look-and-feel and the current state.
   *
   * @param component       the cell rendering component
   * @param isEnabled       if <code>true</code> the table cell is enabled
   * @param isSelected      if <code>true</code> the table cell is currently selected
   * @param isFocused       if <code>true</code> the table cell is currently focused
   * @param isTableFocused  if <code>true</code> the selection is painted with the focused colors
   * @param isStriped       if <code>true</code> the striped background is used
   */
  public final void styleCell(
      final JComponent component,
      final boolean isEnabled,
      final boolean isSelected,
      final boolean isFocused,
      final boolean isTableFocused,
      final boolean isStriped)
  {
    component.setFont(this.font);
    component.setOpaque(this.opaque);

    // Only enabled cells get the focus border.
    if (isFocused && isEnabled) {
      component.setBorder(this.focusBorder);
    } else {
      component.setBorder(this.cellBorder);
    }

    if (isEnabled || this.plainLook) {
      if (isSelected) {
        if (isTableFocused) {
          component.setForeground(this.selectionForeground);
          component.setBackground(this.selectionBackground);
        } else {
          component.setForeground(this.unfocusedSelectionForeground);
          component.setBackground(this.unfocusedSelectionBackground);
        }
      } else {
        component.setForeground(this.foreground);
        component.setBackground(isStriped ? this.stripedBackground : this.background);
      }
    } else {
      // Disabled selected cells use the unfocused selection background whatever the table focus
      // is. Disabled unselected cells ignore striping.
      if (isSelected) {
        component.setForeground(this.inactiveForeground);
        component.setBackground(this.unfocusedSelectionBackground);
      } else {
        component.setForeground(this.inactiveForeground);
        component.setBackground(this.background);
      }
    }
  }
}
