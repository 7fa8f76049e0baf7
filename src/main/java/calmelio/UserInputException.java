package calmelio;

/**
 * Invalid user input: the message, an optional hint and the component holding the input.
 */
public class UserInputException extends Exception {
	private final Object target;
	private final String hint;

	public UserInputException(final Object target, final String message) {
		this(target, message, null);
	}

	public UserInputException(final Object target, final String message, final String hint) {
		super(message);
		this.target = target;
		this.hint = hint;
	}

	/**
	 * The component holding the invalid input, or <code>null</code>.
	 */
	public final Object getTarget() {
		return target;
	}

	public final String getHint() {
		return hint;
	}
}
