package calmelio;

/**
 * A file of a transaction change report: the revision before the first and after the last
 * transaction that touched it. A null low revision means the file was added, a null high one that
 * it was removed.
 */
final class TagRange extends WrappedResourceHolder
{
    private String lowTag;
    private String highTag;

    /**
     * The flag tells from which side the record came; it does not change the range.
     */
    public TagRange(RemoteFilePath location, String firstRevision, String lastRevision, boolean flag)
    {
        super(location);
        this.lowTag = firstRevision;
        this.highTag = lastRevision;
    }

    /**
     * Widens the range by another transaction's revisions: the lower old and the higher new
     * revision are kept, where a missing one (added or removed file) wins.
     */
    public final void update(String firstRevision, String lastRevision, boolean flag)
    {
        if (lowTag != null)
            lowTag = firstRevision == null || VersionUtil.compareVersions(firstRevision, lowTag) < 0 ? firstRevision : lowTag;
        if (highTag != null)
            highTag = lastRevision == null || VersionUtil.compareVersions(lastRevision, highTag) > 0 ? lastRevision : highTag;
    }

    public final boolean hasAnyTag()
    {
        return lowTag != null || highTag != null;
    }

    public final String getLowTag()
    {
        return lowTag;
    }

    public final String getHighTag()
    {
        return highTag;
    }
}
