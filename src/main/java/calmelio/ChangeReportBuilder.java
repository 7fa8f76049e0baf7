package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

/**
 * Generates and updates change reports.
 *
 */
abstract class ChangeReportBuilder implements ChangeReportJob {
    /** The project model this change report is bound to. */
    private final RepositoryRoot model;
    
    /** The change reports. */
    private final Registry reportList = new Registry();
    
    /** The directory in which the actual reports should be stored. */
    private final File reportFile;

    /** The whitespace options. */
    private final WhitespaceOptions settings;
    
    /** The repository profiles. */
    private final PersistentSetting repository;

    /** The entries of the change context. */
    private final FileNodeIndex changeItems;
    
    /** The codec used for the reports. */
    private BomAwareCodec connectionContext;

    /** Flag that indicates whether the reports have been generated since the last {@link #reset()}. */
    private boolean changed;

    /**
     * Creates a new builder for the specified change context.
     *
     * @param context The change context.
     *
     * @throws IOException If creating a temp directory fails.
     */
    public ChangeReportBuilder(final ChangeContext context) throws IOException {
        // Local variables used to avoid field accesses.
        final FileNodeIndex changeItems;
        final File reportFile;
        final RepositoryRoot model;

        Preconditions.requireNonNull(context);

        this.changeItems = changeItems = new FileNodeIndex(context);
        this.connectionContext = context.getContext().getEventHandler().getConfig().getNavigator().getCodec();

        // Each builder gets its own temp directory under the application temp directory. An
        // IOException here aborts construction.
        this.reportFile = reportFile = FileUtils.createTempDirectory(AppDirectories.getTempDirectory(), "changereport", "");

        this.model = model = context.getOwner();
        this.settings = model.getRepositoryState().getState();
        this.repository = context.getContext().getApplication().getTreeModel();
    }

    /**
     * Used by session manager.
     *
     * @return The change reports; {@code null} if they have not been generated since the last {@link #reset()}.
     */
    public final Registry getSession() {
        // This returns null until matches has run with generateReport returning true since the
        // last reset.
        return changed ? reportList :null;
    }

    /**
     * Called when the next command is running.
     */
    public final void reset() {
        // Kick out all existing change reports
        reportList.clear();
        // After a reset, getSession returns null until the next matches call regenerates the
        // reports.
        changed = false;
    }

    /**
     * The order matters. First the entries' directories are reloaded, then the reports are
     * generated, then reports are created or updated for changed files, and finally each report is
     * bound to its current node. Progress is split between the reload and the generation.
     */
    public boolean matches(final DoubleListener progress, final Selectable sidebar, final ConnectionLog refresh) {
        // Local variables used to avoid field accesses
        final List changeItems;
        final Set files;

        // Get the target files
        files = new HashSet();
        for (final Iterator i = _Iterable.iterator(changeItems = this.changeItems.getEntries()); i.hasNext(); ) {
            final WorkingFileNode node;

            node = (WorkingFileNode)i.next();
            files.add(node.getParent());
        }

        // Make sure that the versionables are up to date
        final DirectoryReloader reloader; 
        final FileSelection selection;

        // Only the listed entries are reloaded, not their subtrees.
        selection = FileSelection.forEntriesNonRecursive(files);
        reloader = new DirectoryReloader(CvsIgnore.getGlobal(), selection, settings.getLineEndings(), repository);
        reloader.apply(SubProgress.forFraction(progress, 0, 0.1), sidebar);

        // Now, generate the change reports
        changed = generateReport(reportList, reportFile, this.changeItems, SubProgress.forFraction(progress, 0.1, 0.9), sidebar, refresh);

        // Create or update change reports for the changed files
        createChangeReports();

        // Update the reports with their nodes
        updateDirectories();
        
        return changed;
    }

    /**
     * Returns the name of the model.
     *
     * @return The name.
     */
    protected final String getTitle() {
        return model.getName();
    }
    
    /**
     * Creates change report for each one of the specified files or updates an existing change report.
     */
    private void createChangeReports() {
        for (final WorkingFileNode node : (List<WorkingFileNode>) changeItems.getEntries()) {
            // Avoid field accesses
            final WorkingFileNode node_;
            final File localReportFile;
            final LocalFileStatus status;

            // Skip files that do not exist
            node_ = node;
            localReportFile = node_.getFile();
            // Files missing on disk and entries that are unchanged, unversionable or ignored get
            // no report.
            if (!localReportFile.exists()) {
                continue;
            }
            status = node_.getStatus();
            if (status == LocalFileStatus.UNCHANGED || status == LocalFileStatus.UNVERSIONABLE ||
                status == LocalFileStatus.IGNORED)
            {
                continue;
            }

            // Find or create the change report for this file
            final RepositoryEntryPath path;
            final DirectoryPair report;

            path = RepositoryEntryPath.fromString(TreeUtils.relativePath(node_, changeItems.getRoot()));
            // An existing report for the path is reused, so repeated runs update reports instead
            // of duplicating them.
            report = ChangeReportUpdater.getOrCreateChangeReport(path, reportList, connectionContext);
            report.setRemote(localReportFile, node_.getEntryRevision());
        }
    }

    /**
     * Updates directories and files in the change update report.
     */
    private void updateDirectories() {
        for (final Iterator i = reportList.getAll().iterator(); i.hasNext(); ) {
            // Find node for change report
            final DirectoryPair report;
            final String reportPath;
            final WorkingFileNode node;

            report = (DirectoryPair)i.next();
            reportPath = report.getStatus().getPath();
            node = changeItems.findEntry(RemoteFilePath.create(reportPath));
            // The node may no longer exist
            if (node != null) {
                report.setTree(node.getParent(), RepositoryEntryPath.fromString(node.getName()));
                // Only reports that are not visible have their remote file reset. A file that no
                // longer exists is passed as null.
                if (!report.isVisible()) {
                    report.setRemote(node.getFile().exists() ? node.getFile(): null, node.getEntryRevision());
                }
            }
        }
    }
    
    /**
     * Generates the contents for the change reports.
     * 
     * @param reportList The change report list to store reports in.
     * @param directory The directory for storing the reports.
     * @param index The files which should be taken.
     * @param handle A handle used to report the current progress.
     * @param sidebar A handle used to select the local files.
     * @param refreshable A refreshable controlling refreshes after individual operations.
     * 
     * @return {@code true} if the report was (re-)generated, {@code false} otherwise.
     */
    protected abstract boolean generateReport(Registry reportList, File directory,
        FileNodeIndex index, DoubleListener handle, Selectable sidebar, ConnectionLog refreshable);
}
