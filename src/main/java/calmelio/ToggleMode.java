package calmelio;

/**
 * A mode for toggle functions.
 */
public final class ToggleMode {
	/**
	 * Fixed set of four instances with no equals override, so they compare by identity.
	 */
	public static final ToggleMode ON = new ToggleMode("On", CommandTypes.ENABLE, false);
	public static final ToggleMode OFF = new ToggleMode("Off", CommandTypes.DISABLE, false);
	/**
	 * Add and Remove report isAdding true. On and Off report false.
	 */
	public static final ToggleMode ADD = new ToggleMode("Add", CommandTypes.ADD, true);
	public static final ToggleMode REMOVE = new ToggleMode("Remove", CommandTypes.WATCH_REMOVE, true);
	private final String label;
	private final CommandTypes action;
	private final boolean adding;

	/**
	 * Creates a new toggle mode.
	 *
	 * @param label the mode label.
	 * @param action the specific mode action.
	 * @param adding true for the Add and Remove modes.
	 */
	private ToggleMode(String label, CommandTypes action, boolean adding) {
		this.label = label;
		this.action = action;
		this.adding = adding;
	}

	/**
	 * Obtains the mode label.
	 *
	 * @return the string representation of the mode.
	 */
	public final String toString() {
		return this.label;
	}

	/**
	 * Get action.
	 *
	 * @return the action that is performed by this mode.
	 */
	public final CommandTypes getAction() {
		return this.action;
	}

	/**
	 * True for the Add and Remove modes.
	 *
	 * @return true if this mode adds or removes.
	 */
	public final boolean isAdding() {
		return this.adding;
	}
}
