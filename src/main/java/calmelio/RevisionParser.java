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
     * Branch names give names that are not positive, tag names positive ones.
     */
    public final SignedName parse(String name, boolean branch)
    {
        String key = (branch ? "branch:" : "tag:") + name;
        SignedName parsed = (SignedName)names.get(key);
        if (parsed == null)
        {
            parsed = new SignedName(name, !branch);
            names.put(key, parsed);
        }
        return parsed;
    }

    /**
     * The name of the kind asked for: positive ones are tags or revisions, the others branches.
     */
    public final SignedName resolve(String name, boolean positive)
    {
        return parse(name, !positive);
    }

    /**
     * The name as parsed before with this kind, or null when it never was.
     */
    public final SignedName findRevision(String name, boolean branch)
    {
        return (SignedName)names.get((branch ? "branch:" : "tag:") + name);
    }
}
