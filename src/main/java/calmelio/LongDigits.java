/*
 * Counts the characters of a long in decimal, a minus sign included: -305 gives 4.
 */
package calmelio;

public final class LongDigits {
    
    public static int countDigits( long l )
    {
        if (l == 0) return 1;
        int cnt = l > 0 ? 0 : 1; // sign char
        long abs = Math.abs(l);
        while ( abs != 0 )
        {
            cnt++;
            abs /= 10;
        }
        return cnt; 
    }
    
}
