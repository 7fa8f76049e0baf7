package calmelio;

/**
 * Stores a pair of revisions for a file.
 * At least one of the revisions is not <code>null</code>.
 */
public final class FileRevision
{
    private final RemoteFilePath file;
    private final String oldRevision;
    private final String newRevision;


    /**
     * Creates a new pair of file revisions.
     *
     * @param file the file that has been modified
     * @param oldRevision the old file revision, possibly <code>null</code>
     * @param newRevision the new file revision, possibly <code>null</code>
     */
    public FileRevision(RemoteFilePath file,
            String oldRevision, String newRevision)
    {
        this.file = Preconditions.requireNonNull(file);
        // Both revisions may not be null at once.
        Preconditions.check((oldRevision != null) || (newRevision != null), "");
        this.oldRevision = oldRevision;
        this.newRevision = newRevision;
    }


    /**
     * Returns the file.
     *
     * @return the file
     */
    public final RemoteFilePath getFile()
    {
        return file;
    }

    /**
     * Returns the old revision.
     *
     * @return the old revision, possibly <code>null</code>
     */
    public final String getOldRevision()
    {
        return oldRevision;
    }

    /**
     * Returns the new revision, which is null only when the old revision is set.
     */
    public final String getNewRevision()
    {
        return newRevision;
    }
}
