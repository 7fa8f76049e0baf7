/*
 * Wraps one NamedValue action as a TextFormatter: format asks the KeyBindingRegistry for its name,
 * configure hands it to a Sink, and its state is saved and restored under the "action" key.
 */
package calmelio;

/**
 * Quotes an action.
 */
final class ActionReference implements TextFormatter {
	private NamedValue action;

	/**
	 * Leaves action null until restoreState sets it, and toString and saveState dereference it.
	 */
	public ActionReference() {
	}

	/**
	 * Record action.
	 *
	 * @param action1 the component's action.
	 */
	public ActionReference(NamedValue action1) {
		this.action = action1;
	}

	public final String format(KeyBindingRegistry collector) {
		return collector.getActionName(this.action);
	}

	public final void configure(Sink sink) {
		sink.accept(this.action);
	}

	public final String toString() {
		return "action " + this.action.toString();
	}

	public final void saveState(SettingsWriter props) {
		this.action.writeTo("action", props);
	}

	public final void restoreState(SafePropertyReader props) throws CvsException4 {
		this.action = NamedValue.fromConfig("action", props);
	}
}
