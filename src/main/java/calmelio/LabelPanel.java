package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The heading of a group of options in a dialog.
 */
final class LabelPanel {
	private LabelPanel() {
	}

	public static JComponent create(String title) {
		final JLabel label = new JLabel(title);
		label.setFont(SystemFonts.emphasizedFont());
		return label;
	}
}
