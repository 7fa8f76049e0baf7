package calmelio;

/**
 * The version of the running Java.
 */
public final class JavaVersion {
	/**
	 * The specification version as a number, for example 15 for "1.5" and 170 for "17".
	 */
	private static final int VERSION = parse(System.getProperty("java.specification.version", "1.4"));

	private JavaVersion() {
		// utility
	}

	private static int parse(final String version) {
		if (version.startsWith("1.")) {
			return Integer.parseInt(version.substring(2)) + 10;
		}
		final int dot = version.indexOf('.');
		return Integer.parseInt(dot < 0 ? version : version.substring(0, dot)) * 10;
	}

	public static boolean isAtLeast15() {
		return VERSION >= 15;
	}

	public static boolean isAtLeast16() {
		return VERSION >= 16;
	}
}
