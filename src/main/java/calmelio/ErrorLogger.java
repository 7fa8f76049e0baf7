package calmelio;

/**
 * The default {@link ErrorListener}: writes errors and warnings to the logger registry.
 */
final class ErrorLogger implements ErrorListener {
	public final void onError(final String message, final Throwable cause) {
		ProviderRegistry.lookup("q.errors").error(message, cause);
	}

	public final void onWarning(final String message, final Throwable cause) {
		ProviderRegistry.lookup("q.errors").warn(message, cause);
	}
}
