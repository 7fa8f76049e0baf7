package calmelio;

/**
 * Helpers for CVS revision and branch numbers such as "1.4", "1.4.2" and "1.4.2.3".
 */
public final class VersionUtil
{
  /**
   * "1.4.2" gives [1,4,2], and null gives null. A non-numeric segment throws
   * NumberFormatException.
   */
  public static int[] parseVersion(String pVersion)
  {
    if (pVersion == null)
      return null;

    int dots = 0;
    int idx = pVersion.indexOf('.');
    while (idx > 0)
    {
      dots++;
      idx = pVersion.indexOf('.', idx + 1);
    }

    int[] retval = new int[dots + 1];
    int pos = 0;
    int last = 0;
    while (pos <= dots)
    {
      int i = pVersion.indexOf('.', last);
      if (i < 0)
        i = pVersion.length();

      String str = pVersion.substring(last, i);
      last = i + 1;
      retval[pos] = Integer.parseInt(str);
      pos++;
    }

    return retval;
  }

  public static String parentVersion(String pVer)
  {
    String par = null;

    if (hasEvenSegments(pVer) && (countDots(pVer) >= 4))
    {
      par = pVer.substring(0, pVer.lastIndexOf('.'));
      par = par.substring(0, par.lastIndexOf('.'));
    }
    else if (!hasEvenSegments(pVer) && (countDots(pVer) >= 3))
      par = pVer.substring(0, pVer.lastIndexOf('.'));

    return par;
  }

  private VersionUtil() {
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
