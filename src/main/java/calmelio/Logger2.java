/*
 * Declares a logger interface: checks for whether debug and info are enabled, and message calls at
 * six levels, each but fatal also accepting a cause.
 */
package calmelio;

/**
 * A named logger, as handed out by {@link ProviderRegistry#lookup(String)}.
 */
public interface Logger2 {
	/**
	 * Only debug and info have enabled checks.
	 */
	boolean isDebugEnabled();

	boolean isInfoEnabled();

	void trace(Object message);

	void trace(Object message, Throwable cause);

	void debug(Object message);

	void debug(Object message, Throwable cause);

	void info(Object message);

	void info(Object message, Throwable cause);

	void warn(Object message);

	void warn(Object message, Throwable cause);

	void error(Object message);

	void error(Object message, Throwable cause);

	void fatal(Object message);
}
