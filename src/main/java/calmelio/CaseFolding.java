package calmelio;

/**
 * Case folding utilities.
 */
public final class CaseFolding
{
	/**
	 * True when case folding enabled.
	 */
	public final static boolean caseInsensitive =
		PlatformInfo.isWindows() || PlatformInfo.isMacOs();

	/**
	 * Compares two strings. This routine takes care of case insensitive
	 * file systems like Windows and MacOS X
	 *
	 * @param one First file name
	 * @param another Other file name to compare
	 * @return 0 if equal, less than 0 (if <i>one</i> < <i>other</i>) or greater than 0 (<i>one</i> > <i>other</i>)
	 */
	public static int compare(String one, String another)
	{
		// Case-insensitive comparison comes first on every platform.
		int result = one.compareToIgnoreCase(another);
		// On case-sensitive platforms, equal-ignoring-case names are split by exact comparison. On
		// Linux compare("File", "file") is negative, while on Windows it is 0.
		if (!caseInsensitive && result == 0) {

			// case sensitive comparison
			return one.compareTo(another);
		}
		return result;
	}

	/**
	 * Compares two strings. This routine takes care of case insensitive
	 * file systems like Windows and MacOS X.
	 *
	 * @param one First file name
	 * @param another Other file name to compare
	 * @return Comparison result
	 */
	public static boolean areEqual(String one, String another)
	{
		// Must agree with fold and compare, so that names equal here also fold to the same key.
		if (caseInsensitive) {
			return one.equalsIgnoreCase(another);
		}
		return one.equals(another);
	}

	/**
	 * Folds a string according to the platform. For case sensitive platforms
	 * this is a no-op; for case insensitive platforms it converts the argument
	 * string to lower case letters only.
	 *
	 * @param input Input string
	 * @return Platform case folded output string
	 */
	public static String fold(String input)
	{
		if (caseInsensitive) {
			// Uses the default locale's lower-casing rules.
			return input.toLowerCase();
		}
		return input;
	}
}
