package calmelio;

/**
 * Accepts the added files, whose add a revert takes back.
 */
final class UnmodifiedFileFilter implements EntryFilter
{
    UnmodifiedFileFilter(final RevertLocalChangesAction action)
    {
    }

    public boolean accept(final LocalFileStatus fileStatus)
    {
        return fileStatus == LocalFileStatus.ADDED || fileStatus == LocalFileStatus.MISSING_ADDED;
    }
}
