/*
 * Orders TokenKeys by the counter stored under each key's upper-case name in the map given at
 * construction, comparing the two counts with Comparisons.compareLongs.
 */
package calmelio;

import java.util.Comparator;
import java.util.Map;

final class ValueComparator
    implements Comparator
{

    ValueComparator(MnemonicAssigner mnemonicassigner, Map map)
    {
        values = map;
    }

    private static int getValue(TokenKey tokenkey, Map map)
    {
        String s = tokenkey.getUpperName();
        Counter counter = (Counter)map.get(s);
        // A key with no counter in the map fails this non-null check instead of being compared.
        Preconditions.requireNonNull(counter);
        return counter.getValue();
    }

    public final int compare(Object obj, Object obj1)
    {
        TokenKey tokenkey = (TokenKey)obj;
        TokenKey tokenkey1 = (TokenKey)obj1;
        int l = getValue(tokenkey, values);
        int l1 = getValue(tokenkey1, values);
        return Comparisons.compareLongs(l, l1);
    }

    private Map values;
}
