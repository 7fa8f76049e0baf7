/*
 * Runnable that shows the chosen group's path in a log panel's message area, selects the matching
 * node in the panel's table and then clears the panel's loading flag.
 */
package calmelio;

/**
 * Update message and logging tab upon selected node.
 */
final class UpdateLabelTask implements Runnable {
    private SyncEntryGroup value;
    private TransactionDirectoryNode status;
    private LogPanel owner;

    UpdateLabelTask(LogPanel panel, SyncEntryGroup group, TransactionDirectoryNode node) {
        owner = panel;
        value = group;
        status = node;
    }

    public final void run() {
        {
            {
                // A null group clears the message area.
                LogPanel.getMessageArea(owner).setText(value != null ? value.getPath() : null);
                LogPanel.getTableModel(owner).select(status);
            }
            // The flag is cleared under the panel's own monitor, so it is serialized with other
            // code synchronized on that panel; this happens only after the display is updated.
            synchronized (owner) {
                LogPanel.setLoading(owner, false);
            }
        }
    }
}
