/*
 * Wraps a JCheckBox as a form field whose visibility is shown as enabled or disabled rather than
 * hidden. When built from a selectable action, the box takes the action's selected state and
 * listeners are registered both on the field, with the action, and on the action, with the field.
 */
package calmelio;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public final class CheckBoxField extends VisibleComponent {

	private final JCheckBox checkBox;

	public CheckBoxField(final String text) {
		this.checkBox = new JCheckBox(text);
		checkBox.getModel().addItemListener(new ItemChangeListener(this));
	}

	public CheckBoxField(final SmartAction action) {
		this(action.getName());
		// Only actions that carry a selected state can back a check box.
		Preconditions.check(action.isSelectable(), "");
		setSelected(action.isSelected());
		this.addListener(new CompletionListener(this, action));
		action.addPropertyChangeListener(new SelectedPropertyListener(this));
	}

	/**
	 * Returns null; the check box itself is exposed through getHelpComponent.
	 */
	public JComponent getComponent() {
		return null;
	}

	public JComponent getHelpComponent() {
		return checkBox;
	}

	/**
	 * An invisible field keeps its box on screen but disabled.
	 */
	protected void onVisibilityChanged() {
		checkBox.setEnabled(isVisible());
	}

	public void addTo(final MnemonicAssigner access) {
		access.addButton(checkBox);
	}

	public boolean isSelected() {
		return checkBox.isSelected();
	}

	public void setSelected(final boolean b) {
		checkBox.setSelected(b);
	}

}
