/*
 * Exposes a Swing text Action as a named SmartAction. The wrapped action runs against one fixed
 * text component.
 */
package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

class ComponentActionItem extends SmartAction {
	private JTextComponent component;

	private final Action action;

	public ComponentActionItem(String name, JTextComponent component, Action action) {
		// Both arguments are required, because performAction uses them without checking.
		this.component = Preconditions.requireNonNull(component);
		this.action = Preconditions.requireNonNull(action);
		setName(name);
	}

	public final void performAction() {
		// 1001 is ActionEvent.ACTION_PERFORMED. The event's source is the bound text component,
		// and its command string is empty.
		this.action.actionPerformed(new ActionEvent(this.component, 1001, ""));
	}
}
