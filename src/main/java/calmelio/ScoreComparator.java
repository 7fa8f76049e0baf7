/*
 * Sorts KeyedTally objects in ascending order of the double each reports for one fixed SignedName
 * context. Double.compare places NaN above every other value.
 */
package calmelio;

import java.util.Comparator;

final class ScoreComparator implements Comparator
    {
    private final SignedName context;

    public ScoreComparator(SignedName context)
        {
        this.context = context;
        }
        
    public final int compare(Object arg0, Object arg1)
        {
        KeyedTally score0 = (KeyedTally) arg0;
        KeyedTally score1 = (KeyedTally) arg1;
        
        return Double.compare(score0.getValue(context), score1.getValue(context));
        }
    }
