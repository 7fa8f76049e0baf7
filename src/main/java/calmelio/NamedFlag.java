package calmelio;

/**
 * A name together with an enabled flag.
 */
public final class NamedFlag {

	private final String name;
	private final boolean enabled;

	/**
	 * Both values are fixed at construction.
	 */
	public NamedFlag(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
	}

	public final String getName() {
		return this.name;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

}
