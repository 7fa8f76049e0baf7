package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Base of every action: a Swing action whose name, description, icon, key stroke and
 * selection state are kept as action values, so that the components built for it by
 * {@link ActionComponentFactory} follow them. Subclasses do their work in
 * {@link #performAction()}.
 */
public abstract class SmartAction extends AbstractAction {

	private NamedValue id;

	/** The modifier keys of the event that last triggered this action. */
	private int modifiers;

	/**
	 * Does the work of this action.
	 */
	public abstract void performAction();

	/**
	 * A selectable action takes its new selection state first (a check style action toggles,
	 * a radio style action becomes selected), then does its work. A disabled action does nothing.
	 */
	public void actionPerformed(ActionEvent event) {
		if (!isEnabled()) {
			return;
		}
		modifiers = event != null ? event.getModifiers() : 0;
		if (isSelectable()) {
			setSelected(isRadioStyle() || !isSelected());
		}
		performAction();
	}

	/**
	 * Whether Shift was held when the action was last triggered.
	 */
	protected final boolean isShiftDown() {
		return (modifiers & ActionEvent.SHIFT_MASK) != 0;
	}

	public final NamedValue getId() {
		return id;
	}

	public final void setId(NamedValue id) {
		this.id = id;
	}

	public final String getName() {
		return ActionProperties.getActionName(this);
	}

	public final void setName(String name) {
		putValue(NAME, name);
	}

	public final String getShortDescription() {
		return ActionProperties.getShortDescription(this);
	}

	public final void setShortDescription(String description) {
		putValue(SHORT_DESCRIPTION, description);
	}

	public final Icon getSmallIcon() {
		return ActionProperties.getSmallIcon(this);
	}

	public final void setSmallIcon(Icon icon) {
		putValue(SMALL_ICON, icon);
	}

	public final KeyStroke getKeyStroke() {
		return ActionProperties.getAcceleratorKey(this);
	}

	public final void setKeyStroke(KeyStroke keyStroke) {
		ActionProperties.setAcceleratorKey(this, keyStroke);
	}

	public final void setKeyStrokeCodes(int keyCode, int modifiers) {
		setKeyStroke(KeyStroke.getKeyStroke(keyCode, modifiers));
	}

	public final boolean isSelectable() {
		return ActionProperties.isSelectable(this);
	}

	public final void setSelectable(boolean selectable) {
		putValue("Selectable", Boolean.valueOf(selectable));
	}

	public final boolean isSelected() {
		return ActionProperties.isSelected(this);
	}

	public final void setSelected(boolean selected) {
		putValue("Selected", Boolean.valueOf(selected));
	}

	public final boolean isRadioStyle() {
		return Boolean.TRUE.equals(getValue("RadioStyle"));
	}

	public final void setRadioStyle(boolean radioStyle) {
		putValue("RadioStyle", Boolean.valueOf(radioStyle));
	}
}
