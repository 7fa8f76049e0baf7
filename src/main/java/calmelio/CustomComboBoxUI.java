package calmelio;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 *
 * Windows combo box UI that exposes the display size and uses a custom popup.
 *
 */
public final class CustomComboBoxUI extends WindowsComboBoxUI implements DisplaySizeProvider {

	//--- | METHODS | -------------------------------------------------------------------

	public static ComponentUI createUI(JComponent c) {
		return new CustomComboBoxUI();
	}

	// Implemented DisplaySizeProvider getDisplaySize

	public final Dimension getDisplaySize() {
		// Makes the protected display size of the Windows UI public through DisplaySizeProvider.
		return super.getDisplaySize();
	}

	protected final ComboPopup createPopup() {
		// The popup reports the combo box as its accessible parent.
		ComboListPopup popup;
		(popup = new ComboListPopup(comboBox, this)).getAccessibleContext().setAccessibleParent(comboBox);
		return popup;
	}
}
