package calmelio;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Accepts a name when it matches any of the wildcard patterns of a separated list, e.g.
 * "*.java,*.txt". Blanks around each pattern are ignored.
 */
final class CommaSeparatedMatcher implements StringFilter
{
    private final List patterns = new ArrayList();

    CommaSeparatedMatcher(String patternList, char separator)
    {
        StringTokenizer tokens = new StringTokenizer(patternList, String.valueOf(separator));
        while (tokens.hasMoreTokens())
        {
            String pattern = tokens.nextToken().trim();
            if (pattern.length() > 0)
                patterns.add(new GlobPattern(pattern));
        }
    }

    public final boolean accepts(String name)
    {
        for (int i = 0; i < patterns.size(); i++)
        {
            if (((StringFilter)patterns.get(i)).accepts(name))
                return true;
        }
        return false;
    }
}
