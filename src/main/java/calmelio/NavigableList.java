package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered steps of a wizard and the current one. Its listeners hear of each added step and
 * each change of the current step.
 */
final class NavigableList {

	private final List items = new ArrayList();
	private final ListenerList listeners = new ListenerList();
	private ToolPanel current;

	public void addListener(ValueHandler listener) {
		listeners.addListener(listener);
	}

	public void add(ToolPanel item) {
		items.add(Preconditions.requireNonNull(item));
		listeners.fireEvent(this);
	}

	public List getItems() {
		return items;
	}

	/**
	 * The first step, or null without steps.
	 */
	public ToolPanel first() {
		return items.isEmpty() ? null : (ToolPanel)items.get(0);
	}

	public ToolPanel getCurrent() {
		return current;
	}

	public void setCurrent(ToolPanel current) {
		this.current = current;
		listeners.fireEvent(this);
	}

	/**
	 * The step after the given one, or null for the last step.
	 */
	public ToolPanel nextItem(ToolPanel item) {
		int index = items.indexOf(item);
		return index >= 0 && index + 1 < items.size() ? (ToolPanel)items.get(index + 1) : null;
	}

	/**
	 * The step before the given one, or null for the first step.
	 */
	public ToolPanel previousItem(ToolPanel item) {
		int index = items.indexOf(item);
		return index > 0 ? (ToolPanel)items.get(index - 1) : null;
	}

	/**
	 * A step can be reached when it is not after the current one.
	 */
	public boolean isAvailable(ToolPanel item) {
		return items.indexOf(item) <= items.indexOf(current);
	}
}
