package calmelio;

/**
 * Accepts only entries in the {@link LocalFileStatus#REMOVED} state.
 */
final class FilterByState implements EntryFilter
{
    FilterByState(final RevertLocalChangesAction action)
    {
    }

    /**
     * Every state other than REMOVED is rejected, null included.
     */
    public boolean accept(final LocalFileStatus fileStatus)
    {
        if (fileStatus == LocalFileStatus.REMOVED)
            return true;
        else
            return false;
    }
}
