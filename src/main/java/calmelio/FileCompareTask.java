package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Change report of the local changes: each changed file of the selection beside the revision it
 * was checked out from.
 */
class FileCompareTask extends ChangeReportBuilder implements ReportPage {
    private final MainWindow window;

    public FileCompareTask(FileHandler handler, ChangeContext changeContext, OutputSink sink, ServiceProvider services)
        throws IOException {
        super(changeContext);
        this.window = changeContext.getContext();
    }

    /**
     * Fetches the compared revision of every changed file into the report directory and makes it
     * the left side of the file's report; an IOException is shown and gives no report.
     */
    protected final boolean generateReport(Registry reportList, File directory, FileNodeIndex index, DoubleListener handle,
        Selectable sidebar, ConnectionLog refreshable) {
        final List files = index.getEntries();
        final TextReaderFactory reader = window.getEventHandler().getConfig().getNavigator().getCodec();
        int position = 0;
        try {
            for (Iterator i = files.iterator(); i.hasNext(); position++) {
                final WorkingFileNode node = (WorkingFileNode) i.next();
                final LocalFileStatus status = node.getStatus();
                final String revision = revisionOf(node);
                if (status == LocalFileStatus.UNVERSIONABLE || status == LocalFileStatus.IGNORED || revision == null) {
                    continue;
                }
                final CommandLog log = CommandLog.create(RemoteFilePath.create(node.getName()), node.getParent(), window);
                final CompareCommand fetched = TagChangeReport.fetch(window, log, revision, "left",
                    SubProgress.forRange(handle, position, files.size()), sidebar, refreshable);
                final DirectoryPair pair = ChangeReportUpdater.getOrCreateChangeReport(
                    RepositoryEntryPath.fromString(TreeUtils.relativePath(node, index.getRoot())), reportList, reader);
                pair.setTree(node.getParent(), RepositoryEntryPath.fromString(node.getName()));
                pair.setLocal(fetched != null ? fetched.getFile() : null, fetched != null ? fetched.getPath() : null);
            }
        } catch (IOException e) {
            FileErrors.reportIOError(e, window.getPreferencesStore());
            return false;
        }
        return true;
    }

    /**
     * The revision the working file was checked out from; null for an added or unchanged file. A
     * removed file is compared with the revision it was removed from.
     */
    protected String revisionOf(WorkingFileNode node) {
        final String revision = node.getEntryRevision();
        if (revision == null || revision.equals("0") || node.getStatus() == LocalFileStatus.UNCHANGED) {
            return null;
        }
        return revision.startsWith("-") ? revision.substring(1) : revision;
    }

    public String getName() {
        return ChangeLabels.localLabel(getTitle(), null, null);
    }

    public final ReportPage getRepository() {
        return this;
    }

    public final ReportWindowListener getTree() {
        return null;
    }

    public String getName2() {
        return "Repository File of Current Revision";
    }

    public final String getHelpText() {
        return "Local File";
    }

    public final ChangeTypeIcons getModel() {
        return new ChangeTypeIcons("Equal", "Added", "Removed", "Changed", "Change", StatusIcons.iconUnchanged,
            StatusIcons.iconAdded, StatusIcons.iconRemoved, StatusIcons.iconModified);
    }

    /**
     * The window's log and patch export actions, as in the other change reports.
     */
    public final void load(ListenerRegistry registry, ResultHandler3 handler, ErrorDisplay display, FileComparePanel panel) {
        panel.showFile(FileActions.logAction, new UpdateProjectAction(panel.getTabModel(), registry, window), false);
        ListExportCommand.export(null, panel, window, handler);
    }

    public final void setItems(List items) {
        items.add(new ChildNameComparator("Repos. Rev."));
        items.add(new LabelRenderer("Local Rev."));
    }
}
