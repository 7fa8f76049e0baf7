/*
 * Holds the two tip of the day values and saves and restores them under the keys "showAtStartup"
 * and "lastIndex".
 */
package calmelio;

/**
 * Tip of the day settings: whether the tips are shown at startup and which tip was shown last.
 */
public final class WindowState implements Persistable
{
    private boolean showAtStartup = true;
    private int lastIndex;

    public boolean isShowAtStartup()
    {
        return showAtStartup;
    }

    public void setShowAtStartup(boolean showAtStartup)
    {
        this.showAtStartup = showAtStartup;
    }

    public int getLastIndex()
    {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex)
    {
        this.lastIndex = lastIndex;
    }

    public void saveState(SettingsWriter writer)
    {
        writer.writeBoolean("showAtStartup", showAtStartup);
        writer.writeInt("lastIndex", lastIndex);
    }

    /**
     * Each read passes the field's current value as its default, so the values set before
     * restoring are the fallback: tips shown at startup, last index 0.
     */
    public void restoreState(SafePropertyReader reader) throws CvsException4
    {
        showAtStartup = reader.getBoolean("showAtStartup", showAtStartup);
        lastIndex = reader.getInt("lastIndex", lastIndex);
    }
}
