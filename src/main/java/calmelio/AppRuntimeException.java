package calmelio;

/**
 * Unchecked exception for failed checks and unexpected conditions.
 */
public class AppRuntimeException extends RuntimeException {
	public AppRuntimeException() {
		super();
	}

	public AppRuntimeException(final String message) {
		super(message);
	}

	public AppRuntimeException(final Throwable cause) {
		super(cause);
	}
}
