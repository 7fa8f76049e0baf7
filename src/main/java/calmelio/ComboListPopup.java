package calmelio;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Combo box popup that is never narrower than the largest item, even when the combo box is.
 */
final class ComboListPopup extends BasicComboPopup {

	private final DisplaySizeProvider ui;

	ComboListPopup(JComboBox comboBox, DisplaySizeProvider ui) {
		super(comboBox);
		this.ui = ui;
	}

	protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
		// The list gets the display width plus the popup insets, and the vertical scroll bar when
		// there are more items than rows.
		Insets insets = getInsets();
		int width = ui.getDisplaySize().width + insets.left + insets.right;
		if (comboBox.getItemCount() > comboBox.getMaximumRowCount()) {
			width += scroller.getVerticalScrollBar().getPreferredSize().width;
		}
		return super.computePopupBounds(px, py, Math.max(pw, width), ph);
	}
}
