package calmelio;

/**
 * Decides whether file and directory nodes are accepted.
 */
public interface Filter
{
    /**
     * Files and directories are decided separately, so one filter can treat them differently.
     */
    boolean accepts( WorkingFileNode fileNode );

    boolean accepts( WorkingDirectoryNode fileNode );
}
