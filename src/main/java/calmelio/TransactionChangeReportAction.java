/*
 * Writes a change report for the selected transactions. The report is named after their time span
 * and covers every file range with a tag in the directory tree selected in the file list. Ranges
 * and name go to the report writer with "Old Version" and "New Version" headings. The action
 * registers itself with the selection event it is built with, and is available only while that
 * selection holds at least one item.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class TransactionChangeReportAction extends ModelBoundAction
{
    public TransactionChangeReportAction(InsertEvent event,
        FileListTable source,
        ReportWriter diffDialog,
        Preferences settings,
        ResultHandler3 parent)
    {
        super(event);
        this.source = Preconditions.requireNonNull(source);
        this.diffDialog = Preconditions.requireNonNull(diffDialog);
        this.settings = Preconditions.requireNonNull(settings);
        this.parent = Preconditions.requireNonNull(parent);
        setSmallIcon(IconCache.getInstance().getChangeReportIcon());
        event.addListener(this);
    }


    /**
     * Adds each file range for which hasAnyTag holds, then recurses into every subdirectory, so
     * the whole subtree below the node ends up in changes.
     */
    private void addChanges(TransactionDirectoryNode node, FileGroups changes)
    {
        TagRange range;
        for (Iterator recordIter = node.getFiles().iterator(); recordIter.hasNext();) {
            range = (TagRange)recordIter.next();
            if (range.hasAnyTag()) {
                changes.addToGroup(range.getSource(), range.getLowTag(), range.getHighTag(), range.getCurrentRevision());
            }
        }

        for (Iterator childIter = node.getDirectories().iterator(); childIter.hasNext();) {
            addChanges((TransactionDirectoryNode)childIter.next(), changes);
        }

    }


    protected final void performOn(Observable observable)
    {
        InsertEvent event = (InsertEvent)observable;
        List items = event.getItems();
        DateFormat format = settings.getSettingsStore().getDateFormat();
        String changeSetName;
        // A single transaction is named by its time and author, giving "<formatted time>
        // (<author>)".
        if (items.size() == 1) {
            SyncEntryGroup historyEntry = (SyncEntryGroup)items.iterator().next();
            StringBuffer label = new StringBuffer();
            label.append(format.format(new Date(historyEntry.getTimestamp())));
            label.append(" (");
            label.append(historyEntry.getAuthor());
            label.append(")");
            changeSetName = label.toString();
        } else {
            // -1 means no value yet, so the first entry sets both bounds. With entries at 10:00,
            // 09:00 and 11:00 the name becomes "09:00 - 11:00" in the configured date format.
            long minTs = -1L;
            long maxTs = -1L;
            Iterator ts = items.iterator();
            while (ts.hasNext()) {
                SyncEntryGroup historyEntry = (SyncEntryGroup)ts.next();
                long entryTs = historyEntry.getTimestamp();
                if (minTs < 0L || entryTs < minTs) {
                    minTs = entryTs;
                }

                if (maxTs < 0L || entryTs > maxTs) {
                    maxTs = entryTs;
                }

            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(format.format(new Date(minTs)));
            buffer.append(" - ");
            buffer.append(format.format(new Date(maxTs)));
            changeSetName = buffer.toString();
        }
        // The report covers the tree selected in the file list rather than the transactions
        // themselves; the selected value must be a TransactionDirectoryNode.
        TransactionDirectoryNode root = ((TransactionDirectoryNode)source.getSelectedValue());
        FileGroups changes = new FileGroups();
        addChanges(root, changes);
        diffDialog.write(changes, new StringBuffer().append("Change Report of Transaction ").append(changeSetName)
            .toString(), "Old Version",
            "New Version", parent);
    }


    protected final boolean isAvailable(Observable observable)
    {
        InsertEvent event = (InsertEvent)observable;
        return event.getCount() > 0 ? true : false;
    }

    private final FileListTable source;
    private final ReportWriter diffDialog;
    private final ResultHandler3 parent;
    private final Preferences settings;
}
