package calmelio;

/**
 * Log level that forwards each message to the logger's warn output.
 */
final class FlagApplier extends LogLevel3 {
	FlagApplier(String name) {
		super(name, null);
	}

	public final void log(final Logger2 logger, Object o) {
		logger.warn(o);
	}
}
