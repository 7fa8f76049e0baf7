package calmelio;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;

/**
 * Label delegate of Gentle3dLookAndFeel: Metal's label painting, disabled text flat in
 * "Label.disabledForeground", from one instance shared by all labels.
 */
public final class CustomLabelUI extends MetalLabelUI {

	private static final CustomLabelUI INSTANCE = new CustomLabelUI();

	public static ComponentUI createUI(JComponent c) {
		return INSTANCE;
	}
}
