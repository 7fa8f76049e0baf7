package calmelio;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Class that can provide the service of checking whether a given value is
 * contained in a group of tokens or not.
 */
public final class TokenSet
    {
    private final Set tokens = new HashSet();
  
    /**
     * Sets the tokens provided by the TokenSet to the ones given by the
     * passed String.
     * The string should have each token separated by a space.
     * @param list the list of tokens separated by a space.
     */
    public final void setTokens(String list)
        {
        // Replaces all earlier tokens; duplicates collapse into one.
        tokens.clear();
        // Only the space is a separator, so tabs stay inside tokens. Runs of spaces produce no
        // empty tokens.
        StringTokenizer stringTokenizer = new StringTokenizer(list," ");
        while (stringTokenizer.hasMoreTokens())
            {
            String tokenString = stringTokenizer.nextToken();
            tokens.add (tokenString);
            }
        }
  
    /**
     * Is this TokenSet initialized ?
     * @return true if the token set exists
     */
    public final boolean isInitialized()
        {
        return this != null && this.tokens != null;
        }
  
    /**
     * Checks if the passed value is one of the TokenSet's members.
     * @param value The value that needs to be checked whether included in
     * the TokenSet.
     * @return true if the value is included in the TokenSet, false otherwise.
     */
    public final boolean contains(String value)
        {
        // Exact, case-sensitive match.
        return tokens.contains(value);
        }
    }
