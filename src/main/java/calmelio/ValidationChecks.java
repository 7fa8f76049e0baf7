package calmelio;

/**
 * Precondition checks that throw a {@code ValidationException} when they fail.
 */
public final class ValidationChecks {

	/**
	 * Ensures that a boolean expression is true.
	 *
	 * @throws ValidationException
	 *             if {@code predicate} is {@code false}
	 */
	public static void checkTrue(final boolean predicate, final String message) {
		if (predicate) {
			return;
		}
		// fail always throws, so this method returns normally only when predicate is true.
		fail(message);
	}

	/**
	 * Ensures that the specified value is not {@code null}.
	 *
	 * @throws ValidationException
	 *             if {@code predicate} is {@code null}
	 */
	public static void checkNotNull(final Object predicate) {
		if (predicate != null) {
			return;
		}
		fail("Value must not be null!");
	}

	/**
	 * Throws a {@code ValidationException} with the specified message.
	 */
	public static void fail(final String message) {
		// The exception is created with a null second argument.
		throw new ValidationException(message, null);
	}

}
