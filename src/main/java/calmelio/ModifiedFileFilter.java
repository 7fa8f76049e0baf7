package calmelio;

/**
 * Accepts the files that a revert fetches again: modified, merged, in conflict or missing.
 */
final class ModifiedFileFilter implements EntryFilter
{
    ModifiedFileFilter(final RevertLocalChangesAction action)
    {
    }

    public boolean accept(final FileStatus4 fileStatus)
    {
        return fileStatus == FileStatus4.MODIFIED || fileStatus == FileStatus4.CONFLICT
            || fileStatus == FileStatus4.SOLVED_CONFLICT || fileStatus == FileStatus4.MISSING;
    }
}
