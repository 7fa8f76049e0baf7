package calmelio;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JLabel;

/**
 * <code>FixedLabel</code> is a label that ignores color changes and suppresses
 * repaints, property change events and validation.
 *
 */
final class FixedLabel extends JLabel {

	//--- | CONSTRUCTORS | ------------------------------------------------------------

	public FixedLabel() {
		setHorizontalAlignment(LEFT);
		setOpaque(false);
		setBorder(null);
	}

	//--- | METHODS | -------------------------------------------------------------------

	// Overrides Component isEnabled

	public final boolean isEnabled() {
		return super.isEnabled();
	}

	// Overrides Component setEnabled

	public final void setEnabled(boolean aEnabled) {
		super.setEnabled(aEnabled);
	}

	/**
	 * Colors passed to the usual setters are dropped, whoever calls them, including the look and
	 * feel; use setTextColor for the text color.
	 */
	public final void setForeground(Color aForeground) {
		// ignored
	}

	public final void setBackground(Color aBackground) {
		// ignored
	}

	/**
	 * Repaint requests, property change events and validate are all swallowed. Changing the text
	 * or icon therefore neither notifies listeners nor triggers layout or a repaint.
	 */
	public final void repaint(long aTime, int aX, int aY, int aWidth, int aHeight) {
		// suppressed
	}

	public final void repaint(Rectangle aRectangle) {
		// suppressed
	}

	protected final void firePropertyChange(String aPropertyName, Object aOldValue, Object aNewValue) {
		// suppressed
	}

	public final void firePropertyChange(String aPropertyName, byte aOldValue, byte aNewValue) {
		// suppressed
	}

	public final void firePropertyChange(String aPropertyName, char aOldValue, char aNewValue) {
		// suppressed
	}

	public final void firePropertyChange(String aPropertyName, short aOldValue, short aNewValue) {
		// suppressed
	}

	public final void firePropertyChange(String aPropertyName, int aOldValue, int aNewValue) {
		// suppressed
	}

	public final void firePropertyChange(String aPropertyName, long aOldValue, long aNewValue) {
		// suppressed
	}

	public final void firePropertyChange(String aPropertyName, float aOldValue, float aNewValue) {
		// suppressed
	}

	public final void firePropertyChange(String aPropertyName, double aOldValue, double aNewValue) {
		// suppressed
	}

	public final void firePropertyChange(String aPropertyName, boolean aOldValue, boolean aNewValue) {
		// suppressed
	}

	public final void validate() {
		// suppressed
	}

	/**
	 * Sets the text color.
	 */
	public final void setTextColor(Color aForeground) {
		// Goes through super because setForeground here is a no-op.
		super.setForeground(aForeground);
	}
}
