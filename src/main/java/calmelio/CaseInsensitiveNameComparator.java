package calmelio;

import java.util.Comparator;

/**
 * Orders the names of the revision graph by their text, ignoring case.
 */
final class CaseInsensitiveNameComparator implements Comparator
{
    private static final CaseInsensitiveNameComparator INSTANCE = new CaseInsensitiveNameComparator();

    public static CaseInsensitiveNameComparator getInstance()
    {
        return INSTANCE;
    }

    private CaseInsensitiveNameComparator()
    {
    }

    public final int compare(Object o1, Object o2)
    {
        return ((SignedName) o1).getName().compareToIgnoreCase(((SignedName) o2).getName());
    }
}
