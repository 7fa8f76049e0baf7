/*
 * Renders each list cell with the default selection and focus look, but with the text and icon
 * that subclasses derive from the cell's value.
 */
package calmelio;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * List cell renderer whose subclasses give each value's text and icon.
 */
public abstract class TextListCellRenderer extends DefaultListCellRenderer {

	protected abstract String getText(Object value);

	protected abstract Icon getIcon(Object value);

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Must run first, so that the text and icon the default renderer sets are then
		// overwritten.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setText(getText(value));
		setIcon(getIcon(value));
		return this;
	}
}
