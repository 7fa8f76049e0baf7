/*
 * A LogLevel3 that sends each object to the logger's info method.
 */
package calmelio;

final class InfoLevel extends LogLevel3 {
	InfoLevel(String name) {
		super(name, null);
	}

	public final void log(final Logger2 logger, Object o) {
		logger.info(o);
	}
}
