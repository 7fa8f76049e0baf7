package calmelio;

/**
 * Accepts the added files, whose add a revert takes back.
 */
final class UnmodifiedFileFilter implements EntryFilter
{
    UnmodifiedFileFilter(final RevertLocalChangesAction action)
    {
    }

    public boolean accept(final FileStatus4 fileStatus)
    {
        return fileStatus == FileStatus4.ADDED || fileStatus == FileStatus4.MISSING_ADDED;
    }
}
