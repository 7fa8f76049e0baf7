/*
 * Turns a user search pattern into a StringFilter; with ignoreCase the pattern is lowercased and
 * the matcher wrapped in LowerCaseFilter.
 */
package calmelio;

public final class WildcardMatchers
{
    public static StringFilter create(String pattern, boolean ignoreCase)
    {
        Preconditions.requireNonNull((Object)pattern);

        if (ignoreCase)
        {
            pattern = pattern.toLowerCase();
        }

        // a trailing blank means no implicit '*' is appended
        boolean noEndingStar = pattern.endsWith(" ");
        pattern = StringUtils.trimRight(pattern);
        StringFilter matcher;
        // Examples: "foo" becomes a prefix match, "f?o" becomes "f?o*", "f?o " stays "f?o", and
        // "foo " is also a plain prefix "foo", since the blank only matters when wildcards are
        // present.
        if (!StringUtils.containsChar(pattern, '*') && !StringUtils.containsChar(pattern, '?'))
        {
            matcher = new PrefixFilter(pattern);
        }
        else if (noEndingStar)
        {
            matcher = new GlobPattern(pattern);
        }
        else if (!pattern.endsWith("*") && !pattern.endsWith("?"))
        {
            matcher = new GlobPattern(pattern + "*");
        }
        else
        {
            matcher = new GlobPattern(pattern);
        }

        if (!ignoreCase)
        {
            return matcher;
        }
        else
        {
            return new LowerCaseFilter(matcher);
        }
    }
}
