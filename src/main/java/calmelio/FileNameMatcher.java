/*
 * Matches names against a wildcard pattern. Spaces and tabs are trimmed from the pattern with
 * StringUtils.trimChars, and a leading "!" inverts the result. When prefixWildcard is set, "*" is
 * prepended unless the pattern already starts with "*" or "?".
 */
package calmelio;

final class FileNameMatcher implements StringFilter
    {
    private final boolean negated;
    private final StringFilter matcher;

    public FileNameMatcher(String patternString, boolean prefixWildcard, boolean ignoreCase)
        {
        Preconditions.requireNonNull(patternString);
        
        String spec = StringUtils.trimChars(patternString, " \t", true, false);
        
        boolean negate;
        if (spec.startsWith("!"))
            {
            negate = true;
            spec = spec.substring(1);
            } else
            {
            negate = false;
            }

        // makes patterns like '.emsx' to '*.emsx' so that "xref.emsx"
        // matches
        if (prefixWildcard && !spec.startsWith("*") && !spec.startsWith("?"))
            spec = "*" + spec;

        this.negated = negate;
        this.matcher = WildcardMatchers.create(spec, ignoreCase);
        }
    
    public final boolean accepts(String name)
        {
        // Works as an exclusive or: with "!*.txt", the name "a.txt" matches (true != true is
        // false), so it is rejected.
        return matcher.accepts(name) != negated;
        }
    }
