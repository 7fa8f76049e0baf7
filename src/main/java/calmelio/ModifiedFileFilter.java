package calmelio;

/**
 * Accepts the files that a revert fetches again: modified, merged, in conflict or missing.
 */
final class ModifiedFileFilter implements EntryFilter
{
    ModifiedFileFilter(final RevertLocalChangesAction action)
    {
    }

    public boolean accept(final LocalFileStatus fileStatus)
    {
        return fileStatus == LocalFileStatus.MODIFIED || fileStatus == LocalFileStatus.CONFLICT
            || fileStatus == LocalFileStatus.SOLVED_CONFLICT || fileStatus == LocalFileStatus.MISSING;
    }
}
