package calmelio;

import java.util.Collection;
import java.util.HashSet;

/**
 * Keeps the nodes that do not lie directly in one of the given directories.
 */
final class ExcludedNamesFilter implements NodeFilter
{
    private final Collection directories;

    public ExcludedNamesFilter(Collection directories)
    {
        this.directories = new HashSet(directories);
    }

    public final boolean accepts(RepositoryEntryPath node)
    {
        return !directories.contains(node.getParent());
    }
}
