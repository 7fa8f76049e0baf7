package calmelio;

/**
 * A licence status that must be reported to the user, such as a reminder or an expiry notice.
 * An enabled status means the licence no longer holds and the default licence takes its place.
 */
public abstract class Filter2 {
	private final boolean enabled;

	/**
	 * @param enabled
	 *        whether the licence has expired
	 * @param details
	 *        further details; the licence statuses pass none
	 */
	protected Filter2(boolean enabled, String details) {
		this.enabled = enabled;
	}

	/**
	 * @return true if the licence has expired and is to be replaced by the default licence
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Tells the user about this status.
	 */
	public abstract void apply(ResultHandler3 context);
}
