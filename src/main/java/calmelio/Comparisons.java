package calmelio;

import java.util.Comparator;

/**
 * Convenience methods that are used by implementors of {@link Comparable}
 * or {@link java.util.Comparator}.
 */
public final class Comparisons
{
    public static final Comparator stringComparator =
        new StringComparator ( null );
    
    public static boolean equalsNullSafe ( Object lhs, Object rhs )
    {
        return lhs == rhs || ( lhs != null && lhs.equals ( rhs ) );
    }

    /**
     * Null sorts after every non-null value.
     */
    public static int compareNullSafe ( Comparable lhs, Comparable rhs )
    {
        return lhs == null ? ( rhs == null ? 0 : 1 )
                            : ( rhs == null ? -1 : lhs.compareTo ( rhs ) );
    }
    
    public static int compareLongs ( long lhs, long rhs )
    {
        return lhs == rhs ? 0
                          : ( lhs > rhs ? 1 : -1 );
    }
    
    /**
     * Looks only at nullity: two non-null values compare equal, and null sorts last.
     */
    public static int compareNullity ( Object lhs, Object rhs )
    {
        return lhs == null ? ( rhs == null ? 0 : 1 )
                            : ( rhs == null ? -1 : 0 );
    }
    
    public static int applyDirection ( int result, boolean inverseDirection )
    {
        return inverseDirection ? -result : result;
    }
    
    /**
     * Yields true &lt; false
     */ 
    public static int compareBooleans ( boolean lhs, boolean rhs )
    {
        // compareBooleans(true, false) is -1.
        return lhs == rhs ? 0 : ( rhs ? 1 : -1 );
    }
    
    /**
     * Compares lhs and rhs first ignoring the case. If this yields
     * equality, compares them respecting the case.
     */
    public static int compareStringsIgnoreCase ( String lhs, String rhs )
    {
        // Case decides only when the strings differ in case alone. For example, "a" sorts before
        // "B", and "A" sorts before "a".
        int o;
        return ( o = lhs.compareToIgnoreCase ( rhs ) ) != 0 ? o : lhs.compareTo ( rhs );
    }
}
