package calmelio;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the tag and branch names of a repository into the names of the revision graph. A name
 * parsed twice with the same kind gives the same object.
 */
final class RevisionParser
{
    private final Map names = new HashMap();

    /**
     * Branch names give positive names, tag names ones that are not positive.
     */
    public final SignedName parse(String name, boolean positive)
    {
        String key = (positive ? "branch:" : "tag:") + name;
        SignedName parsed = (SignedName)names.get(key);
        if (parsed == null)
        {
            parsed = new SignedName(name, positive);
            names.put(key, parsed);
        }
        return parsed;
    }

    /**
     * The name as parsed before with this kind, or null when it never was.
     */
    public final SignedName findRevision(String name, boolean positive)
    {
        return (SignedName)names.get((positive ? "branch:" : "tag:") + name);
    }
}
