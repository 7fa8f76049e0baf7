package calmelio;

import java.awt.Container;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Layout of ComboBoxPaintUI: an editable box is laid out as usual, while in a non-editable box the
 * arrow button, which paints the selected item itself, covers the whole inner area.
 */
final class EditableComboLayout extends BasicComboBoxUI.ComboBoxLayoutManager {

	private final ComboBoxPaintUI ui;

	EditableComboLayout(ComboBoxPaintUI ui) {
		ui.super();
		this.ui = ui;
	}

	public void layoutContainer(Container parent) {
		JComboBox comboBox = (JComboBox) parent;
		if (comboBox.isEditable()) {
			super.layoutContainer(parent);
			return;
		}
		Insets insets = comboBox.getInsets();
		ComboBoxPaintUI.getArrowButtonComponent(ui).setBounds(insets.left, insets.top,
			comboBox.getWidth() - insets.left - insets.right,
			comboBox.getHeight() - insets.top - insets.bottom);
	}
}
