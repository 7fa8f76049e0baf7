/*
 * Computes a working-copy-versus-repository change report into a Registry of DirectoryPair
 * entries. matches fixes the order of the steps. A first update pass over every collected
 * selection uses the first half of the progress. The local sides are then resolved against the
 * working-file index, and a second pass uses the other half. After that the remote revisions are
 * fetched, the remaining local files are filled in, and pairs that are neither active nor visible
 * are dropped. Each step returns false on its first failure, which ends the run with the report
 * still uncomputed. getSession hands out the registry only after a complete run, and reset empties
 * it.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

final class ChangeReport implements ReportPage, ChangeReportJob {
    /**
     * Passed to both update passes and then walked by every later step, which update or unregister
     * its pairs.
     */
    private final Registry results = new Registry();
    private final FileNodeIndex repository;
    private final MainWindow project;
    /**
     * Result of collectAll. Both passes iterate it as RootFileSelection items through the
     * retrotranslator Iterable helper.
     */
    private final Object revisions;
    private final File localReportFile;
    private final File repositoryReportFile;
    private final OutputSink context;
    private final RepositoryRoot settings;
    /**
     * Set only at the end of a fully successful matches and cleared by reset. It decides whether
     * getSession returns the registry.
     */
    private boolean computed;
    private String reportDate;

    public ChangeReport(ChangeContext changeContext, OutputSink context)
            throws IOException {
        Preconditions.requireNonNull(changeContext);
        Preconditions.requireNonNull(context);

        repository = new FileNodeIndex(changeContext);
        project = changeContext.getContext();
        settings = changeContext.getOwner();
        this.context = context;
        revisions = changeContext.collectAll();
        // Each pass gets its own temp directory under the application temp directory. An
        // IOException from either creation escapes the constructor.
        localReportFile = FileUtils.createTempDirectory(AppDirectories.getTempDirectory(), "changereport", "");
        repositoryReportFile = FileUtils.createTempDirectory(AppDirectories.getTempDirectory(), "changereport", "");
    }

    public final boolean matches(DoubleListener pos, Selectable pm, ConnectionLog task) {
        // One timestamp per run, used only to build the label that getName returns.
        Date date = new Date();

        reportDate = ChangeLabels.repositoryLabel(settings.getName(), date,
                project.getApplication().getPreferences().getUiSettings()
                        .getSettingsStore().getDateTimeFormat());

        // The first pass reports on progress 0 to 0.5 of pos and the second on 0.5 to 1, so the
        // bar fills in sequence. The fetch steps report to the unsplit pos.
        if (!processLocal(revisions, SubProgress.forFraction(pos, 0, 0.5), pm,
                task)) {
            return false;
        }

        // Must run between the passes: it checks only pairs produced so far, clearing the local
        // side when the index has no usable entry and fetching the checked-out revision otherwise.
        if (!applyRepositoryStatus(pos, pm, task)) {
            return false;
        }

        if (!processRepository(revisions, SubProgress.forFraction(pos, 0.5, 1),
                pm, task)) {
            return false;
        }
        if (!applyLatestRevisions(pos, pm, task)) {
            return false;
        }
        // Touches only pairs that are not active, after both fetch steps have set their sides.
        applyLocalStatus();

        removeUnchanged();

        computed = true;

        return true;
    }

    /**
     * Returns null until matches has completed. A failed run can leave pairs registered, but this
     * still returns null.
     */
    public final Registry getSession() {
        return computed ? results : null;
    }

    public final String getName() {
        return reportDate;
    }

    public final ReportPage getRepository() {
        return this;
    }

    public final ReportWindowListener getTree() {
        return null;
    }

    public final void reset() {
        results.clear();
        computed = false;
    }

    public final String getName2() {
        return "Repository File of Current Revision";
    }

    public final String getHelpText() {
        return "Latest Repository File";
    }

    public final ChangeTypeIcons getModel() {
        return new ChangeTypeIcons("Equal",
                "Added", "Removed",
                "Changed", "Change",
                StatusIcons.iconUnchanged, StatusIcons.iconAdded,
                StatusIcons.iconRemoved, StatusIcons.iconModified);
    }

    /**
     * The parameters named context and repository shadow the fields, so only this.project refers
     * to the report's own window here.
     */
    public final void load(ListenerRegistry context, ResultHandler3 repository,
                           ErrorDisplay state, FileComparePanel cache) {
        NamedValue command = FileActions.logAction;
        UpdateProjectAction project = new UpdateProjectAction(
                cache.getTabModel(), context, this.project);
        cache.showFile(command, project, false);
        ListExportCommand.export(null, cache, this.project, repository);
    }

    public final void setItems(List items) {
        items.add(new ChildNameComparator("Local Rev."));
        items.add(new LabelRenderer("Repos. Rev."));

    }

    private boolean processLocal(Object revisions, DoubleListener pos,
                                 Selectable pm, ConnectionLog task) {

        // Looked up once for the whole loop, whereas processRepository looks the codec up again
        // for each selection.
        BomAwareCodec codec = project.getEventHandler().getConfig()
                .getNavigator().getCodec();

        for (Iterator iter = _Iterable.iterator(revisions); iter.hasNext(); ) {
            RootFileSelection setting = (RootFileSelection) iter.next();
            CvsCommand command = createRevisionTree(setting);
            // This pass uses flag false and repositoryReportFile; the second pass uses true and
            // localReportFile. A false result stops the loop, and the remaining selections are not
            // run.
            boolean result = ChangeReportUpdater.runUpdateFor(command, false, setting.getRoot(),
                    repository.getRoot(), repositoryReportFile, results,

                    context, project, pos, task, pm, codec);

            if (!result) {
                return false;
            }
        }

        return true;
    }

    private boolean processRepository(Object revisions, DoubleListener pos,
                                      Selectable pm, ConnectionLog task) {
        for (Iterator iter = _Iterable.iterator(revisions); iter.hasNext(); ) {
            RootFileSelection setting = (RootFileSelection) iter.next();
            CvsCommand command = createRevisionTree(setting);
            WorkingDirectoryNode node = setting.getRoot();
            boolean result = ChangeReportUpdater.runUpdateFor(command, true, node,
                    repository.getRoot(), localReportFile, results,
                    context, project, pos, task, pm, project
                            .getEventHandler().getConfig().getNavigator()
                            .getCodec());
            if (!result) {
                return false;
            }
        }
        return true;
    }

    /**
     * Selections with files update just their filtered files, otherwise their parent is updated.
     * Either way the command recurses and creates missing directories.
     */
    private static CvsCommand createRevisionTree(RootFileSelection setting) {
        SimpleUpdateCommand model;
        if (setting.hasFiles()) {
            model = SimpleUpdateCommand.forFiles(setting.getFilteredFiles(null), true);
        } else {
            model = SimpleUpdateCommand.forFile(setting.getParent(), true);
        }

        model.setCreateDirectories(true);
        model.setRecursive(true);
        return model;
    }

    private boolean applyRepositoryStatus(DoubleListener pos, Selectable pm, ConnectionLog task) {

        for (Iterator iter = results.getAll().iterator(); iter.hasNext(); ) {
            DirectoryPair pair = (DirectoryPair) iter.next();
            RemoteFilePath session = RemoteFilePath.create(pair.getStatus().getPath());

            WorkingFileNode fileNode = repository.findEntry(session);
            // A file missing from the index loses its local side entirely. An index node without a
            // usable entry keeps only its entry revision, with no file.
            if (fileNode == null) {
                pair.setLocal((File) null, (String) null);
            } else if (!fileNode.hasEntry()) {
                pair.setLocal(null, fileNode.getEntryRevision());
            } else {
                // The update fetched the latest revision; the local side is the checked-out one.
                try {
                    pair.setLocal(fetch(fileNode, fileNode.getEntryRevision(), "left", pos, pm, task), fileNode.getEntryRevision());
                } catch (IOException e) {
                    FileErrors.reportIOError(e, project.getPreferencesStore());
                    // An I/O failure is reported once and ends the step, leaving later pairs
                    // unprocessed.
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * The second pass sent the modified working files, so the server merged them into what it
     * sent; the remote side of a file in the index is the revision it named, fetched clean.
     */
    private boolean applyLatestRevisions(DoubleListener pos, Selectable pm, ConnectionLog task) {
        for (Iterator iter = results.getAll().iterator(); iter.hasNext(); ) {
            DirectoryPair pair = (DirectoryPair) iter.next();
            WorkingFileNode fileNode = repository.findEntry(RemoteFilePath.create(pair.getStatus().getPath()));
            // Only pairs found in the index and still visible get a clean fetch. All other pairs
            // keep the remote side that the second pass left.
            if (fileNode != null && pair.isVisible()) {
                try {
                    pair.setRemote(fetch(fileNode, pair.getRemoteName(), "right", pos, pm, task), pair.getRemoteName());
                } catch (IOException e) {
                    FileErrors.reportIOError(e, project.getPreferencesStore());
                    return false;
                }
            }
        }
        return true;
    }

    private File fetch(WorkingFileNode fileNode, String revision, String side, DoubleListener pos, Selectable pm,
                       ConnectionLog task) throws IOException {
        CompareCommand fetched = TagChangeReport.fetch(project, CommandLog.create(
                RemoteFilePath.create(fileNode.getName()), fileNode.getParent(), project),
                revision, side, pos, pm, task);
        // A null fetch result becomes a null file rather than an error.
        return fetched != null ? fetched.getFile() : null;
    }

    private void applyLocalStatus() {
        for (Iterator iter = results.getAll().iterator(); iter.hasNext(); ) {
            DirectoryPair pair = (DirectoryPair) iter.next();
            // Active pairs are left as the earlier steps set them.
            if (pair.isActive()) {
                continue;
            }
            RemoteFilePath session = RemoteFilePath.create(pair.getStatus().getPath());
            WorkingFileNode fileNode = repository.findEntry(session);

            if (fileNode != null) {
                File file = fileNode.getFile();
                // The working file is used only when it exists on disk and the node has an entry.
                // Otherwise the side gets no file but still carries the entry revision.
                pair.setLocal(file.exists() && fileNode.hasEntry() ? file
                        : null, fileNode.getEntryRevision());
            }
        }
    }

    private void removeUnchanged() {
        for (Iterator iter = results.getAll().iterator(); iter.hasNext(); ) {
            DirectoryPair pair = (DirectoryPair) iter.next();
            // Pairs that are neither active nor visible are removed; every other pair stays in the
            // report.
            if (!pair.isActive()) {
                if (!pair.isVisible()) {
                    results.unregister(pair);
                }
            }
        }
    }

}
