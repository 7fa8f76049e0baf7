package calmelio;

/**
 * Base of the fixed option values that are stored by a key and shown by a label.
 */
public abstract class LabeledOption {
	private final String key;

	protected LabeledOption(final String key) {
		this.key = Preconditions.requireNonNull(key);
	}

	/**
	 * @return the key under which the value is stored
	 */
	public final String getKey() {
		return key;
	}
}
