/*
 * Reads a patch file into a list of entries, chooses which to apply, then builds and starts one
 * TaskChain that applies them. load must run first: it fills entries, selectedEntries and
 * entryMessages, which the getters expose read-only and apply then uses. An entry is chosen when
 * the patch reader finds it applicable to the project tree, or when its path carries a revision
 * message and its local file is unchanged; such entries keep that message. apply queues an update
 * for each kept message, then the patch step, refresh jobs for the touched directories and an
 * optional list refresh, and hands the chain to a dialog factory listener.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

//
// Applies patches to a local project tree.
//
final class ProjectPatchApplier implements CollectionConverter {

    private static final Logger2 log = ProviderRegistry.lookup("sm.apply.patch");

    private final List entries = new ArrayList();
    private final Set selectedEntries = new HashSet();
    private final Map entryMessages = new HashMap();
    private final WorkingDirectoryNode projectRoot;
    private final ChangeSetActions options;
    private final FilterRegistry resultSink;
    private final MainWindow context;

    /**
     * Built once from the navigator's file system, repository and format; load reads patches with
     * it and apply passes it to the patch step.
     */
    private final PatchApplier patchReader;


    public ProjectPatchApplier(WorkingDirectoryNode root,
                         ChangeSetActions options,
                         FilterRegistry resultSink,
                         MainWindow context) {

        this.projectRoot = Preconditions.requireNonNull(root);
        this.options = Preconditions.requireNonNull(options);
        this.resultSink = Preconditions.requireNonNull(resultSink);
        this.context = Preconditions.requireNonNull(context);

        final ViewKey viewKey = context.getEventHandler().getConfig().getNavigator();
        this.patchReader = new PatchApplier(viewKey.getFileSystem(), viewKey.getRepository(), viewKey.getFormat());

    }


    /**
     * Each entry is looked up in the project tree by its toKey path; where findEntryAt returns
     * null, null goes into the set, so several misses leave a single null.
     */
    public Set convert(Collection list) {

        final Set convertedList = new HashSet(list.size());

        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            final EntryInfo ex = (EntryInfo) iterator.next();
            final RepositoryEntryPath name = ProjectPatchApplier.toKey(ex);
            final WorkingFileNode node = (WorkingFileNode) TreeNodes.findEntryAt(projectRoot, name);
            convertedList.add(node);
        }

        return convertedList;
    }

    public List getEntries() {
        return Collections.unmodifiableList(entries);
    }

    public Set getSelectedEntries() {
        return Collections.unmodifiableSet(selectedEntries);
    }

    public Map getEntryMessages() {
        return Collections.unmodifiableMap(entryMessages);
    }

    public List filterResults(List results) {

        final Set resultSet = convert(results);
        // The entries go through convert first, so it is their tree nodes that are left out of the
        // sink's items.
        final List filteredResults = resultSink.getItemsExcept(resultSet);

        return filteredResults;
    }


    public boolean load(File patchFile) throws IOException {

        // All three collections are cleared before reading, so if readPatch throws they stay empty
        // rather than holding the previous patch.
        entries.clear();
        selectedEntries.clear();
        entryMessages.clear();

        // read the patches
        entries.addAll(patchReader.readPatch(patchFile.toURI().toURL()));

        // An empty patch returns false with nothing selected.
        if (entries.isEmpty())
            return false;

        // patches for selection
        final List applicable = patchReader.filterApplicable(entries, projectRoot.getFile());
        selectedEntries.addAll(applicable);

        // collect revision info in patch file
        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            EntryInfo ex = (EntryInfo) iterator.next();

            // if entry is not selected
            if (!selectedEntries.contains(ex)) {

                // has no revision message
                String msg = PatchSaveAction.parseRevision(ex.getPath());
                if (msg == null) continue;

                // is locally unchanged
                RepositoryEntryPath name = toKey(ex);
                WorkingFileNode node = (WorkingFileNode) TreeNodes.findEntryAt(projectRoot, name);
                if (node == null || node.getStatus() != LocalFileStatus.UNCHANGED) continue;

                // otherwise revision message can be applied
                selectedEntries.add(ex);
                entryMessages.put(ex, msg);
            }
        }

        return true;
    }

    public void apply(List patches, ItemConverter driver) {

        // remove entries not to apply
        entryMessages.keySet().retainAll(patches);

        final OutputSink p_log = context.getCurrentDocument();
        final ViewKey viewKey = context.getEventHandler().getConfig().getNavigator();
        final ResultHandler3 resultHandler = context.getPreferencesStore();

        // create task chain
        final TaskChain chain =
                new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());

        // add update tasks for entries
        for (Iterator iterator = entryMessages.keySet().iterator(); iterator.hasNext(); ) {

            final EntryInfo entry = (EntryInfo) iterator.next();
            final RepositoryEntryPath name = toKey(entry);
            // Each kept entry must still have a file node here, whereas load skipped entries
            // without one.
            final WorkingFileNode node = Preconditions.requireNonNull((WorkingFileNode) TreeNodes.findEntryAt(projectRoot, name));
            final String message = (String) Preconditions.requireNonNull(entryMessages.get(entry));

            // A single node groups under one root, which getOnlyElement takes; that selection's
            // filtered files are what the update command covers.
            final List selections = RootFileSelection.groupByRoot(Collections.singleton(node), true);
            final RootFileSelection selection = (RootFileSelection) CollectionHelper.getOnlyElement(selections);
            final Collection files = selection.getFilteredFiles(null);

            final UpdateCommand command = UpdateCommand.forFiles(files);
            command.setResetFlag(false);
            command.setCheckoutFlag(false);
            command.setPruneFlag(false);
            command.setCreateFlag(false);
            command.setKeywordMode(null);
            // The entry's revision message becomes the update's label, with the other update
            // options switched off.
            command.setLabel(message);

            final FileSyncContext syncContext =
                    FileSyncContext.create(selection.getRoot(), p_log, resultHandler, viewKey, context);

            syncContext.setAscending();

            // One update step per kept message, added ahead of the patch step below.
            chain.addAction(new UpdateStep(command, syncContext, p_log));
        }

        // add Patch task
        chain.addStep(new PatchTask(this, patchReader, patches, projectRoot, resultHandler));


        // add refresh tasks
        final Set directories = new HashSet();
        final Set deepDirectories = new HashSet();

        // A patched file that exists gets its parent directory refreshed on its own; a path with
        // no file node gets its deepest existing node refreshed recursively.
        for (Iterator iterator = patches.iterator(); iterator.hasNext(); ) {
            EntryInfo entry = (EntryInfo) iterator.next();

            final RepositoryEntryPath name = toKey(entry);
            final WorkingFileNode fileNode = (WorkingFileNode) TreeNodes.findEntryAt(projectRoot, name);
            if (fileNode != null) {
                WorkingDirectoryNode dir = fileNode.getParent();
                directories.add(dir);
            }
            else {
                WorkingDirectoryNode dir = (WorkingDirectoryNode) TreeNodes.findDeepestNode(projectRoot, name);
                addCovering(dir, deepDirectories);
            }
        }

        // drop directories that are already refreshed recursively
        for (Iterator iterator = directories.iterator(); iterator.hasNext(); ) {
            WorkingDirectoryNode dir = (WorkingDirectoryNode) iterator.next();
            // For example, patches for a/b/x (present) and a/n/y (absent, deepest node a) give
            // shallow {a/b} and deep {a}; a/b is dropped here, leaving one recursive refresh of a.
            if (isCoveredBy(dir, deepDirectories))
                iterator.remove();
        }

        // Each refresh job is given the same chain as the other steps.
        if (directories.size() > 0) {
            SelectionSource shallowSelection = FileSelection.forEntriesNonRecursive(directories);
            RefreshJob.submitRefresh(shallowSelection, context.getAppState(), chain);
        }

        if (deepDirectories.size() > 0) {
            SelectionSource deepSelection = FileSelection.forEntries(deepDirectories);
            RefreshJob.submitRefresh(deepSelection, context.getAppState(), chain);
        }

        // add update table task
        if (driver != null)
            chain.addStep(new ListRefreshTask(this, patches, driver));

        // initiate processing
        context.createDialogFactory().addEventListener(chain);

    }

    //
    // True if the directory or one of its ancestors is contained in the set.
    //
    private static boolean isCoveredBy(WorkingDirectoryNode dir, Set deepDirectories) {
        if (deepDirectories.contains(dir))
            return true;
        // After the directory itself, follows getValue() upward until it returns null and checks
        // each node reached; a null directory is rejected first.
        List ancestors = new ArrayList();
        for (ItemListSource xi = (ItemListSource) Preconditions.requireNonNull(dir).getValue(); xi != null; xi = (ItemListSource) xi.getValue())
            ancestors.add(xi);
        for (Iterator iterator = ancestors.iterator(); iterator.hasNext(); ) {
            WorkingDirectoryNode dir2 = (WorkingDirectoryNode) iterator.next();
            if (deepDirectories.contains(dir2))
                return true;
        }
        return false;
    }

    //
    // Adds the directory unless already covered, removing the entries it covers.
    //
    private void addCovering(WorkingDirectoryNode dir, Set deepDirectories) {
        // Keeps the set minimal: a directory under a member is not added, and members under the
        // new directory are removed, so no member covers another.
        if (isCoveredBy(dir, deepDirectories))
            return;
        for (Iterator iterator = deepDirectories.iterator(); iterator.hasNext(); ) {
            final WorkingDirectoryNode otherDir = (WorkingDirectoryNode) iterator.next();
            if (TreeNodes.isAncestor(dir, otherDir))
                iterator.remove();
        }
        deepDirectories.add(dir);
    }

    /**
     * load, convert and apply all use this key, so they find the same tree node for an entry.
     */
    private static RepositoryEntryPath toKey(EntryInfo entry) {
        String pathname = EntryPaths.pathOf(entry.getName());
        return RepositoryEntryPath.fromString(pathname);
    }

    /**
     * Package accessors for the logger, result sink and options, for code outside this class.
     */
    static Logger2 getLog() {
        return ProjectPatchApplier.log;
    }

    static FilterRegistry getResultSink(ProjectPatchApplier instance) {
        return instance.resultSink;
    }

    static ChangeSetActions getOptions(ProjectPatchApplier instance) {
        return instance.options;
    }
}
