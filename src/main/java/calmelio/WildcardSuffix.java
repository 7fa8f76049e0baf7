/*
 * Pattern piece for a wildcard followed by literal text, shown as "*" plus name. lookup finds
 * where a match can end, and accepts tests whether a whole string ends with that text.
 */
package calmelio;

final class WildcardSuffix
    extends AbstractSetting
{
    private WildcardSuffix( String suffix )
    {
        super( suffix );
    }

    public final int lookup( String s, int position )
    {
        if ( name.length() == 0 )
        {
            return position;
        }
        final int endOfMatch;
        // With name ".c" and s "a.c.c" from position 0, indexOf gives 1 and lookup returns 3: the
        // end of the first occurrence, not the last.
        if ( ( endOfMatch = s.indexOf( name, position ) ) < 0 )
        {
            return -1;
        }
        else
        {
            return endOfMatch + name.length();
        }
    }

    public final boolean accepts( String s )
    {
        return s.endsWith( name );
    }

    public final String toString()
    {
        return '*' + name;
    }
}
