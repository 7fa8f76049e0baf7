package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Base of the form editors. An editor shows a component (a label, or the whole editor) and a help
 * component (the input beside it), is shown enabled while it is visible, and tells its
 * {@link FieldChangeListener} listeners when its value changes.
 */
public abstract class VisibleComponent {

	private final ValueChangeNotifier notifier = new ValueChangeNotifier(this);
	private Collection listeners;
	private boolean visible = true;

	public abstract JComponent getComponent();

	public abstract JComponent getHelpComponent();

	/**
	 * Called after the visible flag changed; subclasses enable or disable their components.
	 */
	protected abstract void onVisibilityChanged();

	/**
	 * Whether the help component fills the width of its cell.
	 */
	public boolean isValid() {
		return false;
	}

	/**
	 * Whether the editor stretches vertically.
	 */
	public boolean isDirty() {
		return false;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void setVisible(boolean visible) {
		if (this.visible == visible) {
			return;
		}
		this.visible = visible;
		onVisibilityChanged();
	}

	/**
	 * Moves the focus to the input (the first focusable part of the help component, else of the
	 * component); with selectAll the text of a text input is selected too.
	 */
	public final void focusInput(boolean selectAll) {
		Component input = getHelpComponent() != null ? getHelpComponent() : getComponent();
		input = input != null ? firstFocusable(input) : null;
		if (input == null) {
			return;
		}
		input.requestFocusInWindow();
		if (selectAll && input instanceof JTextComponent) {
			((JTextComponent)input).selectAll();
		}
	}

	private static Component firstFocusable(Component component) {
		if (component.isFocusable() && component.isEnabled()) {
			return component;
		}
		Component[] children = component instanceof Container ? ((Container)component).getComponents() : new Component[0];
		for (int i = 0; i < children.length; i++) {
			Component focusable = firstFocusable(children[i]);
			if (focusable != null) {
				return focusable;
			}
		}
		return null;
	}

	public void addListener(FieldChangeListener listener) {
		Preconditions.requireNonNull(listener);
		if (listeners == null) {
			listeners = new ArrayList(2);
		}
		listeners.add(listener);
	}

	/**
	 * Tells the listeners about a change, or defers that until the update guard is released.
	 */
	protected void fireChange() {
		notifier.tryLock();
	}

	/**
	 * While locked, changes are not reported; the last unlock reports a change made meanwhile.
	 */
	protected final LockCounter getUpdateGuard() {
		return notifier;
	}

	static Collection getListeners(VisibleComponent component) {
		return component.listeners;
	}
}
