/*
 * Wraps a JMenuItem so that it follows an AbstractAction's properties. Besides what the base class
 * copies, it also copies the action's small icon onto the menu item. The icon is set once when the
 * item is loaded from an action, and again whenever the "SmallIcon" property changes.
 */
package calmelio;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public final class ActionMenuItem extends AcceleratorMenuItem {

	private ActionMenuItem(JMenuItem item) {
		super(item, null);
	}

	public final void updateFromAction(AbstractAction action) {
		// The base class copies the other properties first. The icon is then pushed through
		// onPropertyChanged, so that a full load and a later change both go through the same code.
		super.updateFromAction(action);
		onPropertyChanged("SmallIcon", null, ActionProperties.getSmallIcon(action));
	}

	protected final void onPropertyChanged(String key, Object oldValue, Object newValue) {
		JMenuItem item = (JMenuItem) getComponent();
		// The "SmallIcon" key is handled here and stops at this point. Any other key falls through
		// to the base class.
		if (key.equals("SmallIcon")) {
			item.setIcon((Icon) newValue);
			return;
		}
		super.onPropertyChanged(key, oldValue, newValue);
	}

	/**
	 * The MnemonicAssigner argument is not used. This constructor only forwards the item.
	 */
	ActionMenuItem(JMenuItem item, MnemonicAssigner access) {
		this(item);
	}
}
