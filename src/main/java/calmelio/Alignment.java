package calmelio;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Horizontal alignment of the content of a label or text field: left or right. The private
 * constructor keeps instances inside this class.
 */
public final class Alignment {

	public static final Alignment LEFT = new Alignment(SwingConstants.LEFT);
	public static final Alignment RIGHT = new Alignment(SwingConstants.RIGHT);

	private final int horizontalAlignment;

	private Alignment(int horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public final void applyTo(JLabel label) {
		label.setHorizontalAlignment(horizontalAlignment);
	}

	public final void applyTo(JTextField field) {
		field.setHorizontalAlignment(horizontalAlignment);
	}
}
