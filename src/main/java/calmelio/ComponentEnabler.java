package calmelio;

import javax.swing.JComponent;

/**
 * Enables or disables a plain component for an {@link EnablementBinding}.
 */
final class ComponentEnabler implements Toggleable {

	private final JComponent component;

	ComponentEnabler(JComponent component) {
		this.component = Preconditions.requireNonNull(component);
	}

	public void setValue(boolean enabled) {
		component.setEnabled(enabled);
	}

	public boolean getValue() {
		return component.isEnabled() && component.requestFocusInWindow();
	}
}
