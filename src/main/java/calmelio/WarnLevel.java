/*
 * Log level that passes each logged object to the logger's warn method.
 */
package calmelio;

final class WarnLevel extends LogLevel3 {
	WarnLevel(String name) {
		super(name, null);
	}

	public final void log(final Logger2 logger, Object o) {
		logger.warn(o);
	}
}
