package calmelio;

/**
 * Helpers for CVS revision and branch numbers such as "1.4", "1.4.2" and "1.4.2.3".
 */
public final class VersionUtil2 {
	private VersionUtil2() {
		// utility
	}

	public static int countDots(final String version) {
		int count = 0;
		for (int i = version.indexOf('.'); i >= 0; i = version.indexOf('.', i + 1)) {
			count++;
		}
		return count;
	}

	/**
	 * Whether the number has an even count of dots, as a branch number ("1.4.2") has.
	 */
	public static boolean hasEvenSegments(final String version) {
		return countDots(version) % 2 == 0;
	}

	/**
	 * Whether the text contains a dot, so it is a number and not a symbolic name.
	 */
	public static boolean hasDot(final String version) {
		return version.indexOf('.') >= 0;
	}

	/**
	 * Whether the number has exactly one dot, as a trunk revision ("1.4") has.
	 */
	public static boolean hasOneDot(final String version) {
		return countDots(version) == 1;
	}

	/**
	 * Turns a magic branch number ("1.4.0.2") into the branch number ("1.4.2").
	 */
	public static String normalizeVersion(final String version) {
		final int last = version.lastIndexOf('.');
		if (countDots(version) >= 3) {
			final int previous = version.lastIndexOf('.', last - 1);
			if (version.substring(previous + 1, last).equals("0")) {
				return version.substring(0, previous) + version.substring(last);
			}
		}
		return version;
	}

	/**
	 * Compares two numbers segment by segment; a number that is a prefix of the other is
	 * smaller.
	 */
	public static int compareVersions(final String first, final String second) {
		final int[] a = VersionUtil.parseVersion(first);
		final int[] b = VersionUtil.parseVersion(second);
		for (int i = 0; i < a.length && i < b.length; i++) {
			if (a[i] != b[i]) {
				return a[i] < b[i] ? -1 : 1;
			}
		}
		return a.length - b.length;
	}
}
