/*
 * Orders Branch objects by name. Two names that share the same text before the same last-dot
 * position are compared as version numbers. Other pairs are ordered by time and then by name in
 * reverse. Two names without any dot count as matching and are also compared as versions.
 */
package calmelio;

import java.util.Comparator;

final class EntryPathComparator
    implements Comparator
{

    public EntryPathComparator()
    {
    }

    public final int compare(Object first, Object second)
    {
        Branch versionA = (Branch)first;
        Branch versionB = (Branch)second;
        String nameA = versionA.getName();
        String nameB = versionB.getName();
        int match = nameA.lastIndexOf('.');
        // names sharing everything up to the last dot are compared as version numbers
        boolean sameStart = match == nameB.lastIndexOf('.');
        if(sameStart)
        {
            for(int i = 0; i < match; i++)
            {
                if(nameA.charAt(i) != nameB.charAt(i))
                {
                    sameStart = false;
                    break;
                }
            }

        }
        if(sameStart)
        {
            return VersionUtil.compareVersions(nameA, nameB);
        } else
        {
            int i;
            // Example: "1.2" and "1.3.1" have their last dot at 1 and 3, so they are ordered by
            // time.
            if((i = Comparisons.compareLongs(versionA.getTime(), versionB.getTime())) != 0)
                return i;
            // The negation puts names with equal times in descending order.
            i = -Comparisons.compareNullSafe((Comparable)versionA.getName(), (Comparable)versionB.getName());
            return i;
        }
    }
}
