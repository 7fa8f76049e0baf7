package calmelio;

/**
 * A shared singleton that discards every value and message.
 */
public final class NoOpSink implements DoubleListener {

	private static final DoubleListener INSTANCE = new NoOpSink();

	public static DoubleListener getInstance() {
		return INSTANCE;
	}

	private NoOpSink() {
		// nothing to do
	}

	public void setValue(final double d) {
		// nothing to do
	}

	public void accept(final String message) {
		// nothing to do
	}

}
