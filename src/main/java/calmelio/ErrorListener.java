package calmelio;

/**
 * Receives the errors and warnings reported through {@link Preconditions}.
 */
public interface ErrorListener {
	void onError(String message, Throwable cause);

	void onWarning(String message, Throwable cause);
}
