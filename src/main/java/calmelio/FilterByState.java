package calmelio;

/**
 * Accepts only entries in the {@link FileStatus4#REMOVED} state.
 */
final class FilterByState implements EntryFilter
{
    FilterByState(final RevertLocalChangesAction action)
    {
    }

    /**
     * Every state other than REMOVED is rejected, null included.
     */
    public boolean accept(final FileStatus4 fileStatus)
    {
        if (fileStatus == FileStatus4.REMOVED)
            return true;
        else
            return false;
    }
}
