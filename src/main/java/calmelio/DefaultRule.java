package calmelio;

/**
 * Rank rule that applies to everything.
 */
final class DefaultRule implements Rankable {
	public final int getRank() {
		return 0;
	}

	/**
	 * Rank 0, and equal to any other rule, including null, which is never read.
	 */
	public final boolean isSameAs(Rankable rankable) {
		return true;
	}
}
