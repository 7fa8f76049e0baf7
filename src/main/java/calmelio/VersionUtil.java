package calmelio;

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

    if (VersionUtil2.hasEvenSegments(pVer) && (VersionUtil2.countDots(pVer) >= 4))
    {
      par = pVer.substring(0, pVer.lastIndexOf('.'));
      par = par.substring(0, par.lastIndexOf('.'));
    }
    else if (!VersionUtil2.hasEvenSegments(pVer) && (VersionUtil2.countDots(pVer) >= 3))
      par = pVer.substring(0, pVer.lastIndexOf('.'));

    return par;
  }
}
