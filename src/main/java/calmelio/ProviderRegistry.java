package calmelio;

/**
 * The static logger registry: hands out the loggers of the installed {@link LoggerFactory}.
 * Until a factory is installed, loggers come from a {@link StoreProvider} (console).
 */
public final class ProviderRegistry {
	private static LoggerFactory factory;

	private ProviderRegistry() {
		// utility
	}

	/**
	 * Installs the factory that all later lookups use.
	 */
	public static synchronized void setFactory(final LoggerFactory loggerFactory) {
		factory = Preconditions.requireNonNull(loggerFactory);
	}

	/**
	 * Returns the logger of the installed factory for <code>name</code>.
	 */
	public static synchronized Logger2 lookup(final String name) {
		if (factory == null) {
			factory = new StoreProvider();
		}
		return factory.create(name);
	}
}
