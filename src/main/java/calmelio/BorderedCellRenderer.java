package calmelio;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a color value as the cell background, surrounded by a matte
 * border in the table's background or selection color.
 */
public final class BorderedCellRenderer extends JLabel implements TableCellRenderer
	{
	/**
	 * The style of the border for non-selected cells
	 */
	private Border plainBorder;

	/**
	 * The style of the border for selected cells
	 */
	private Border selectedBorder;

	private boolean showBorder = true;

	protected BorderedCellRenderer(boolean bold)
		{
		this.showBorder = true;
		// A JLabel is not opaque by default, so without this the background color would not be
		// painted.
		this.setOpaque (true);
		}

	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column)
		{
		// The cell value must be a Color; any other type throws ClassCastException.
		Color color = (Color) value;
		this.setBackground (color);

		if (this.showBorder)
			{
			if (isSelected)
				{
				// Each border is created once, on first use, so it keeps the table color from that
				// moment. The insets are 2 pixels top and bottom and 5 left and right.
				if (selectedBorder == null)
					selectedBorder = BorderFactory.createMatteBorder (2, 5, 2, 5, table.getSelectionBackground());
				this.setBorder (selectedBorder);
				}
			else
				{
				if (plainBorder == null)
					plainBorder = BorderFactory.createMatteBorder (2, 5, 2, 5, table.getBackground());
				this.setBorder (plainBorder);
				}
			}
		
		return this;
		}
	}
