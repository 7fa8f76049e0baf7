package calmelio;

import java.util.HashSet;
import java.util.Set;

public final class FilterSet
{
    private final Set members;


    /**
     * Returns null for an empty selection, meaning no filtering. Callers must check for null
     * before calling contains.
     */
    public static FilterSet create(RootFileSelection selection, WorkingDirectoryNode baseDirectory) {
        if( selection.getFiles().isEmpty() ) {
            return null; // include all files
        } else {
            return new FilterSet(selection, baseDirectory);
        }
    }

    private FilterSet(RootFileSelection selection, WorkingDirectoryNode baseDirectory)
    {
        // A copy taken at construction, so later selection changes are not seen. Lookups rely on
        // equals and hashCode of the paths.
        this.members = new HashSet(selection.getFilteredFiles(baseDirectory, null)); // get all files that should be included
    }

    /**
     * @param path path to search for
     * @return true, if member set contains the path
     */
    public final boolean contains(RemoteFilePath path) {
        return this.members.contains(path);
    }

}
