package calmelio;

/**
 * Utility for common preconditions.
 */
public final class Preconditions {
	/**
	 * The error handler for precondition failures.
	 */
	private static ErrorListener handler;

	private Preconditions() {
		// utility
	}
	
	/**
	 * Getter.
	 */
	public static ErrorListener getHandler() {
		// lazy load
		if (handler == null) {
			handler = new ErrorLogger();
		}
		return handler;
	}	

	/**
	 * Setter.
	 */
	public static void setHandler(final ErrorListener handler) {
		Preconditions.handler = handler;
	}

	/**
	 * Fails if <code>obj</code> is <code>null</code>.
	 * @param obj the argument to check
	 * @return the non-<code>null</code> value
	 */
	public static <T> T requireNonNull(final T obj) {
		// Returns the argument so callers can check and assign in one expression.
		check(obj != null, "Object must not be null!");
		return obj;
	}

	/**
	 * Fails if <code>obj</code> is <code>null</code>.
	 * @param obj the argument to check
	 * @param details the detailed message to identify the cause
	 */
	public static void requireNonNull(final Object obj, final String details) {
		check(obj != null, "Object must not be null: " + details);
	}

	/**
	 * Simple condition check. If <code>condition</code> is <code>false</code> this method fails.
	 * If the condition is violated the failure is notified via the registered listener
	 * @param condition the condition to check
	 * @param details the details to report on failure
	 */
	public static void check(final boolean condition, final String details) {
		if (!condition) {
			fail(details);
		}
	}

	/**
	 * Notification of an unexpected condition violation to
	 * identify bugs.
	 * @param details the details to report
	 */
	public static void fail(final String details) {
		// The failure is reported to the handler before the throw, so it is logged even if a
		// caller catches the exception.
		final AppRuntimeException exception = newException(details);
		logError("Bug occurred", exception);
		throw exception;
	}

	/**
	 * Notification of an unexpected condition violation to
	 * identify errors provided the process may continue all the
	 * way out to the caller.
	 * @param details the details to report
	 */
	public static void error(final String details) {
		// Only logs; no exception is thrown, and the caller continues.
		final AppRuntimeException exception = newException(details);
		logError("Error occurred", exception);
	}

	/**
	 * Notification of an unexpected condition violation.
	 * @param details the details to report
	 * @param logger the logger to log to
	 */
	public static void reportError(final String details, final Logger2 logger) {
		final AppRuntimeException exception = newException(details);
		// Reported twice: once to the given logger and once to the registered handler.
		logger.error("Error occurred", exception);
		logError("Error occurred", exception);
	}

	/**
	 * Convenience method to forward the call to the {@link #getHandler() error handler} which
	 * does the error reporting.
	 * @param details the error details
	 * @param throwable the cause or <code>null</code>
	 */
	public static void logError(final String details, final Throwable throwable) {
		getHandler().onError(details, throwable);
	}

	/**
	 * Creates the {@link AppRuntimeException} to be raised.
	 * @param details the exception details
	 * @return the created exception with the detail text. <code>details</code> is set to
	 * empty string if it is <code>null</code>
	 */
	private static AppRuntimeException newException(final String details) {
		// Null details become an empty message.
		return new AppRuntimeException(details != null ? details : "");
	}

	/**
	 * Checks that the value lies within <code>[0.0, 1.0]</code>; <code>min</code> and
	 * <code>max</code> are not consulted.
	 * @param min not used
	 * @param val the value to check
	 * @param max not used
	 * @throws AppRuntimeException if <code>val</code> not in the
	 * <code>[0.0, 1.0]</code> range
	 */
	public static void checkRange(final double min, final double val, final double max) {
		// NaN is not rejected, because both comparisons are false for it.
		if (val < 0.0 || val > 1.0) {
			throw new AppRuntimeException("Value " + val + " out of range [" + 0.0 + ", "
					+ 1.0 + "]");
		}
	}
}
