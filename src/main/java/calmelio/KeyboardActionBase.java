package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * An action shown as a small button beside a component; pressing the button, or the space key in
 * the component, performs it.
 */
abstract class KeyboardActionBase {

	private final SmartAction action = new DelegatingAction2(this);
	private JButton button;

	protected abstract void perform();

	public final SmartAction getAction() {
		return action;
	}

	/**
	 * The button is created on first use.
	 */
	public final JButton getButton() {
		if (button == null) {
			button = ActionButtonFactory.createIconButton(action);
		}
		return button;
	}

	/**
	 * The component with the button on its right; with stretch the component takes the width that
	 * is left.
	 */
	public final JComponent wrapWithButton(JComponent component, boolean stretch) {
		FormBuilder builder = new FormBuilder();
		int row = builder.addRow();
		if (stretch) {
			builder.add(component, row, builder.addColumnStretchOnResize());
		} else {
			builder.add(component, row, builder.addColumn());
		}
		builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
		builder.add(getButton(), row, builder.addColumn(), true, false, true, false);
		return builder.getContainer();
	}

	public final void bindSpaceKey(JComponent component) {
		component.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), JComponent.WHEN_FOCUSED);
	}
}
