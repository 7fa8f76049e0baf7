package calmelio;

/**
 * Remote state settings: whether the remote state is refreshed after tags were added or removed.
 */
public final class RemoteStateSettings implements Persistable
{
    private boolean refreshAfterTag = true;

    public boolean isRefreshAfterTag()
    {
        return refreshAfterTag;
    }

    public void setRefreshAfterTag(boolean refreshAfterTag)
    {
        this.refreshAfterTag = refreshAfterTag;
    }

    public void saveState(SettingsWriter writer)
    {
        writer.writeBoolean("refreshAfterTag", refreshAfterTag);
    }

    public void restoreState(SafePropertyReader reader) throws CvsException4
    {
        refreshAfterTag = reader.getBoolean("refreshAfterTag", refreshAfterTag);
    }
}
