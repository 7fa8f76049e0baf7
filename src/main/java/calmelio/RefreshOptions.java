/*
 * Persistable settings for a refresh: a list of earlier log messages plus three flags. saveState
 * writes each value under a fixed key and restoreState reads the same keys, so the two methods
 * must change together when a key is renamed or added.
 */
package calmelio;

import java.util.List;

public final class RefreshOptions implements Persistable {
    private final RecentList messages = new RecentList();
    private boolean resetTouchedFiles;
    private boolean refreshRemoteState;
    private boolean refreshEditors;

    public RefreshOptions() {
        // Defaults: resetting touched files is off, while refreshing remote state and editors are
        // on.
        resetTouchedFiles = false;
        refreshRemoteState = true;
        refreshEditors = true;
    }

    public String getName() {
        // Returns the first entry of the remembered message list.
        return messages.getFirst();
    }

    public List getPreviousLogMessages() {
        return messages.getItems();
    }

    public boolean isResetTouchedFiles() {
        return resetTouchedFiles;
    }

    public void setResetTouchedFiles(boolean aResetTouchedFiles) {
        resetTouchedFiles = aResetTouchedFiles;
    }

    public boolean isRefreshRemoteState() {
        return refreshRemoteState;
    }

    public void setRefreshRemoteState(boolean aRefreshRemoteState) {
        refreshRemoteState = aRefreshRemoteState;
    }

    public boolean isRefreshEditors() {
        return refreshEditors;
    }

    public void setRefreshEditors(boolean aRefreshEditors) {
        refreshEditors = aRefreshEditors;
    }

    public void addMessage(String message, int numRemembered) {
        // The remembered count is supplied on each call rather than stored here.
        messages.push(message, numRemembered);
    }

    public void saveState(SettingsWriter writer) {
        messages.saveTo("previousLogMessages", writer);
        writer.writeBoolean("resetTouchedFiles", resetTouchedFiles);
        writer.writeBoolean("refreshRemoteState", refreshRemoteState);
        writer.writeBoolean("refreshEditors", refreshEditors);
    }

    public void restoreState(SafePropertyReader reader)
        throws CvsException4 {
        messages.storeTo("previousLogMessages", reader);
        // Each read falls back to the current value, so a key missing from the reader keeps the
        // constructor default.
        resetTouchedFiles =
            reader.getBoolean("resetTouchedFiles", resetTouchedFiles);
        refreshRemoteState =
            reader.getBoolean("refreshRemoteState", refreshRemoteState);
        refreshEditors =
            reader.getBoolean("refreshEditors", refreshEditors);
    }
}
