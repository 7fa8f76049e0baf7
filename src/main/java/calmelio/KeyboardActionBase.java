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

	private final SmartAction action = new KeyboardActionAdapter(this);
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
	 * The component with the button on its right; the component takes the space that is left (a
	 * message area given a fixed size fills it). No check box is shown for checkable.
	 */
	public final JComponent wrapWithButton(JComponent component, boolean checkable) {
		FormBuilder builder = new FormBuilder();
		int row = builder.addRowStretchOnResize(0);
		builder.add(component, row, builder.addColumnStretchOnResize());
		builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
		builder.add(getButton(), row, builder.addColumn(), true, false, true, false);
		return builder.getContainer();
	}

	public final void bindSpaceKey(JComponent component) {
		component.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), JComponent.WHEN_FOCUSED);
	}
}
