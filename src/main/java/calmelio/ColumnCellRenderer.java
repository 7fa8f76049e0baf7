/*
 * Draws a tree row as an optional icon followed by fixed-width text columns, stamping each part
 * with one reused JLabel. getTreeCellRendererComponent must run before paint or getDisplayText: it
 * copies each column's settings from the abstract getters into per-column buffers and sums them
 * into the preferred size. paint reads the same buffers to fill the background after the icon,
 * draw the icon, place each text and add a dashed focus border.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.tree.TreeCellRenderer;

public abstract class ColumnCellRenderer extends JComponent implements TreeCellRenderer
{
	final private static EmptyBorder paddedBorder = new EmptyBorder(0, 2, 1, 0);
	final private static EmptyBorder plainBorder  = new EmptyBorder(0, 0, 1, 0);

	final private TreeColors treeColors = new TreeColors();
	final private JLabel label = new JLabel();

	/**
	 * Per-column buffers are filled by getTreeCellRendererComponent and read by paint. A
	 * zero-width column leaves null text and a null alignment, which paint skips.
	 */
	private String [] texts;
	private int    [] widths;
	private int    [] indents;
	private int    [] paddings;
	private Alignment [] alignments;
	private Icon    icon;
	private Color   foreground;
	private boolean enabled;
	private boolean selected;
	private boolean focused;

	/**
	 * The item getters take no column index. They are called once per column, in the order width,
	 * then text, padding, gap and alignment when the width is non-zero.
	 */
	protected abstract int getColumnCount();
	protected abstract String getItemText();
	protected abstract int getItemWidth();
	protected abstract int getItemGap();
	protected abstract int getItemPadding();
	protected abstract Alignment getItemAlignment();

	public ColumnCellRenderer()
	{
		this.label.setFont(UIManager.getFont("Tree.font"));
		this.label.setBorder(plainBorder);
	}

	//
	// implements TreeCellRenderer
	//

	public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean focused)
	{
		EdtUtils.assertEventThread();

		this.icon       = null;
		this.foreground = treeColors.getTextForeground();
		this.setToolTipText(null);

		if (value instanceof IconProvider) {
			this.icon = ((IconProvider)value).getIcon();
		}

		this.focused  = focused;
		this.selected = selected;
		this.enabled = tree.isEnabled();

		//
		// Prepare buffers
		//

		int size = this.getColumnCount();

		// Reallocate only when the column count changes; otherwise overwrite the previous row's
		// data in place.
		this.texts      = this.texts      != null && this.texts     .length == size ? this.texts      : new     String[size];
		this.widths     = this.widths     != null && this.widths    .length == size ? this.widths     : new        int[size];
		this.paddings   = this.paddings   != null && this.paddings  .length == size ? this.paddings   : new        int[size];
		this.indents    = this.indents    != null && this.indents   .length == size ? this.indents    : new        int[size];
		this.alignments = this.alignments != null && this.alignments.length == size ? this.alignments : new Alignment[size];

		//
		// Copy column data to temporary buffers
		//

		for (int is = 0; is < size; is ++) {
			int    pixels = this.getItemWidth();

			// A negative width fails the precondition, and zero marks a hidden column whose slots
			// are cleared.
			Preconditions.check(pixels >= 0, "");

			if (pixels == 0) {
				this.texts[is] = null;
				this.widths[is] = 0;
				this.alignments[is] = null;
				this.paddings[is] = 0;
				this.indents[is] = 0;
			} else {
				this.texts[is] = this.getItemText();
				this.widths[is] = pixels;
				this.paddings[is] = this.getItemPadding();
				this.indents[is] = this.getItemGap();
				this.alignments[is] = this.getItemAlignment();
			}
		}

		//
		// Compute optimal tree row size
		//

		String [] text   = this.texts;
		int   [] width   = this.widths;
		int   [] padding = this.paddings;
		int   [] indent  = this.indents;

		JLabel     item = this.label;
		Icon       icon = this.icon;

		Preconditions.check(text.length == width.length, "");

		item.setIcon(icon);
		item.setText(null);

		int iconWidth = measureIconWidth(item);
		int height = item.getPreferredSize().height;
		// Starting at Integer.MAX_VALUE gives the first visible column its full gap. Each later
		// column gets the smaller of its own gap and the previous column's padding.
		int skipNext = Integer.MAX_VALUE;

		item.setIcon(null);

		for (int is = 0; is < text.length; is ++) {
			if (text[is] != null && width[is] > 0) {
				item.setText(text[is]);

				Dimension preferred = item.getPreferredSize();

				// The last column is sized to its text instead of its declared width, and since
				// width aliases this.widths, paint uses this measured width too.
				if (is == (width.length - 1)) {
					width[is] = preferred.width;
				}

				// Example: a 16-pixel icon with gap 4 starts at 19. A 50-wide column with gap 5
				// adds 55, giving 74. A last column measured at 40 with gap 5 after padding 2 adds
				// 42, giving 116, so the preferred width is 122.
				iconWidth += width[is] + Math.min(skipNext, indent[is]);
				height   = Math.max(height, preferred.height);
				skipNext = padding[is];
			}
		}

		this.setPreferredSize(new Dimension(iconWidth + 6, height));

		return this;
	}

	public final void paint(Graphics g)
	{
		super.paint(g);

		EdtUtils.assertEventThread();

		// The dummy text makes the label's size include a line of text, so the icon is laid out as
		// in a full row. The text is then cleared so only the icon paints.
		this.label.setBorder(paddedBorder);
		this.label.setIcon(this.icon);
		this.label.setText("Dummy");
		this.label.setSize(this.label.getPreferredSize());
		this.label.setText(null);

		final int iconWidth = measureIconWidth(this.label);
		int x = iconWidth;

		//
		// Fill item background (depends on focus and selection state)
		//

		Color background = treeColors.getBackground(enabled, focused, selected, null);

		if (background != null) {
			g.setColor(background);
			g.fillRect(x, 0, this.getWidth() - 1 - x, this.getHeight());
		}

		//
		// Draw icon. Background should be already colored
		//

		this.label.paint(g);
		x += 3;

		//
		// Draw attributes
		//

		this.label.setBorder(plainBorder);
		this.label.setForeground(treeColors.getForeground(this.enabled, this.focused, this.selected, this.foreground));
		this.label.setIcon(null);

		int skipNext = Integer.MAX_VALUE;

		for (int is = 0; is < this.texts.length; is ++) {
			String    text = this.texts[is];
			int      width = this.widths[is];
			Alignment align = this.alignments[is];

			if (text == null || width <= 0 || align == null) {
				continue;
			}

			x += Math.min(skipNext, this.indents[is]);

			this.label.setText(text);
			this.label.setSize(this.label.getPreferredSize());

			// LEFT draws at x; any other alignment right-aligns the text in its column. For
			// example, x 40, width 50 and a 30-pixel label draw at 60.
			int translateX = align == Alignment.LEFT ? x : (x + width) - this.label.getWidth();

			g.translate(translateX, 0);

			try {
				this.label.paint(g);
			} finally {
				g.translate(-translateX, 0);
			}

			x += width;
			skipNext = this.paddings[is];
		}

		//
		// Draw focus border
		//

		if (this.focused && this.enabled) {
			int left = treeColors.drawsFocusBorderAroundIcon() ? 0 : iconWidth;
			Color border = treeColors.getSelectionBorderColor();

			if (border != null) {
				g.setColor(border);
				BasicGraphicsUtils.drawDashedRect(g, left, 0, this.getWidth() - 1 - left, this.getHeight());
			}
		}
	}

	//
	// Repaint requests are ignored
	//

	public final void repaint(long tm, int x, int y, int width, int height) {}
	/**
	 * Both repaint overloads do nothing, so setting the icon, text or size while stamping queues
	 * no repaint.
	 */
	public final void repaint(Rectangle r) {}

	//
	// Property change notifications are ignored
	//

	protected final void firePropertyChange(String name,  Object oldValue, Object newValue) {}

	//
	// Obtaining text
	//

	public final String getDisplayText()
	{
		// Needs a prior getTreeCellRendererComponent call, since texts is null until then. Hidden
		// columns are skipped, and trim drops the trailing space.
		StringBuffer buffer = new StringBuffer();

		for (String text : this.texts) {
			if (text != null) {
				buffer.append(text);
				buffer.append(" ");
			}
		}

		return buffer.toString().trim();
	}

	//
	// Private methods
	//

	private static int measureIconWidth(JLabel item)
	{
		Icon  icon  = item.getIcon();
		// The result is the icon width plus one less than the icon-text gap, never negative, or 0
		// without an icon; 16 with gap 4 gives 19.
		return icon != null ? icon.getIconWidth() + Math.max(0, item.getIconTextGap() - 1) : 0;
	}
}
