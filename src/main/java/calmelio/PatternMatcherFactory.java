package calmelio;

import java.util.regex.PatternSyntaxException;

/**
 * Factory that creates a pattern matcher for a single pattern, or null
 * if all items should be matched.
 */
final class PatternMatcherFactory implements IconFactory
{
    private final String pattern;
    private final boolean useRegex;

    public PatternMatcherFactory(String pattern, boolean useRegex)
    {
        this.pattern = pattern;
        this.useRegex = useRegex;
    }

    /**
     * Returns null for a null pattern, meaning everything matches. A regex syntax error falls back
     * to glob matching instead of propagating.
     */
    public StringFilter createIcon(boolean matches, boolean ignoreCase)
    {
        if (pattern == null) {
            return null;
        } else if (useRegex) {
            try {
                return new RegexFilter(pattern, ignoreCase);
            } catch (final PatternSyntaxException ignored) {
                // Fall back to glob matching if pattern is not valid regex
            }
        }

        return new FileNameMatcher(pattern, matches, ignoreCase);
    }
}
