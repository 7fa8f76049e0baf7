/*
 * Keeps running averages per SignedName under one key, plus a default counter for tallies given
 * without a name.
 */
package calmelio;

import java.util.HashMap;
import java.util.Map;

/**
 * Tally collection where the average for a specified item can be found.
 */
final class KeyedTally
{
    private final SignedName key;
    private final AverageCounter defaultTally = new AverageCounter();
    /**
     * Created on the first named tally, so it stays null while only default tallies are added.
     */
    private Map tallies;

    public KeyedTally(SignedName key)
    {
        this.key = key;
    }

    public final SignedName getKey()
    {
        return this.key;
    }

    public final void addTally(SignedName cn, int value, int total)
    {
        if (cn == null) {
            defaultTally.add(value, total);
        } else {
            if (tallies == null) {
                tallies = new HashMap();
            }

            AverageCounter ate = (AverageCounter)tallies.get(cn);
            if (ate == null) {
                ate = new AverageCounter();
                tallies.put(cn, ate);
            }
            ate.add(value, total);
        }
    }

    public final double getValue(SignedName cn)
    {
        // Falls back to the default average for a null name or a name never tallied. For example,
        // after only addTally(null, …), getValue(x) returns the default counter's average.
        AverageCounter ate = (cn == null || tallies == null) ? null : (AverageCounter)tallies.get(cn);
        if (ate == null) {
            ate = defaultTally;
        }
        return ate.average();
    }
}
