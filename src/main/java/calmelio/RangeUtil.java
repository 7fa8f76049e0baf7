package calmelio;

/**
 * Range checks and clamping. All bounds are inclusive.
 */
public final class RangeUtil {
	private RangeUtil() {
		// utility
	}

	/**
	 * Whether <code>min &lt;= value &lt;= max</code>.
	 */
	public static boolean isInRange(final long min, final long value, final long max) {
		return min <= value && value <= max;
	}

	/**
	 * Whether <code>min &lt;= value &lt;= max</code>.
	 */
	public static boolean isWithinZeroTo(final double min, final double value, final double max) {
		return min <= value && value <= max;
	}

	/**
	 * Returns <code>value</code> limited to <code>[min, max]</code>.
	 */
	public static int clamp(final int min, final int value, final int max) {
		return Math.max(min, Math.min(value, max));
	}

	/**
	 * Returns <code>value</code> limited to <code>[min, max]</code>.
	 */
	public static double clampFraction(final double min, final double value, final double max) {
		return Math.max(min, Math.min(value, max));
	}
}
