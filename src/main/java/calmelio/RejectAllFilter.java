package calmelio;

/**
 * A filter which implements the Null Object Pattern:
 * It rejects all files and directories.
 *
 */
final class RejectAllFilter implements Filter
{

    /**
     * Private; instances come only from the package constructor below, which ignores its argument.
     */
    private RejectAllFilter()
    {
    }

    /** Reject all files. */
    public final boolean accepts(WorkingFileNode file)
    {
        return false;
    }

    /** Reject all folder. */
    public final boolean accepts(WorkingDirectoryNode folder)
    {
        return false;
    }

    RejectAllFilter(RejectAllFilter access)
    {
        this();
    }
}
