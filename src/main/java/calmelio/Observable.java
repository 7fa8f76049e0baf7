package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the models that actions watch (selections, tables, trees). Its listeners are
 * {@link Task}s run on the event thread whenever the model changes or is (de)activated; an
 * inactive model disables the actions registered on it.
 */
public abstract class Observable {
	private final List listeners = new ArrayList(2);
	private final CoalescingRunnable notifier = new CoalescingRunnable(this, null);
	private boolean active;

	public final boolean isActive() {
		return active;
	}

	/**
	 * Activates or deactivates the model; the listeners have run when this returns.
	 */
	public final void setActive(final boolean active) {
		this.active = active;
		EdtUtils.runAndWait(new RefreshRunnable(this));
	}

	public final void addListener(final Task listener) {
		listeners.add(Preconditions.requireNonNull(listener));
	}

	/**
	 * Registers an action: one that is a {@link Task} is run on each change, any other follows
	 * {@link #isActive()} with its enabled state.
	 */
	/** The action takes the current state at once, and follows each change. */
	public final void register(final SmartAction action) {
		final Task task = action instanceof Task ? (Task)action : new EnabledBinding(this, action);
		addListener(task);
		task.run();
	}

	/**
	 * Runs the listeners now, on the calling thread.
	 */
	public final void refresh() {
		notifyListeners();
	}

	/**
	 * Tells the listeners about a change. Called on the event thread.
	 */
	protected void notifyListeners() {
		for (final Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
			((Task)i.next()).run();
		}
	}

	/**
	 * Tells the listeners about a change on the event thread, from any thread; calls made before
	 * the listeners have run are coalesced into one notification.
	 */
	protected final void notifyObservers() {
		CoalescingRunnable.scheduleFor(notifier);
	}
}
