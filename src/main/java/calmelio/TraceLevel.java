package calmelio;

/**
 * Log level that forwards each message to the logger's trace output.
 */
final class TraceLevel extends LoggingLevel {
	TraceLevel(String name) {
		super(name, null);
	}

	public final void log(final Logger2 logger, Object o) {
		logger.trace(o);
	}
}
