package calmelio;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel of a fixed width; its height is what its first child, such as a text pane wrapping its
 * text, needs at that width.
 */
final class FixedWidthPanel extends JPanel {

	private final int width;

	FixedWidthPanel(LayoutManager layout, int width) {
		super(layout);
		this.width = width;
	}

	public Dimension getPreferredSize() {
		Insets insets = getInsets();
		if (getComponentCount() == 0) {
			return new Dimension(width, insets.top + insets.bottom);
		}
		Component child = getComponent(0);
		child.setSize(width - insets.left - insets.right, Short.MAX_VALUE);
		return new Dimension(width, child.getPreferredSize().height + insets.top + insets.bottom);
	}
}
