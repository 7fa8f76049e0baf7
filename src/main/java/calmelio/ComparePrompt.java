/*
 * Compares revisions chosen in a log view's revision selection. collectRevisions accepts only
 * selections with no folders, that are not incomplete, and that hold one or two entries, none of
 * which has a log. isAvailable also requires either two revisions or a working directory. For two
 * revisions, performOn orders them and passes both to FileComparison. For a single revision, it
 * fetches that revision into a file through a CommandExecutor and registers a CompareAction
 * against the working copy. The constructor adds this action as a listener of the selection.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

final class ComparePrompt extends ModelBoundAction
{
    /**
     * Result handler passed on to the comparison code and used to report I/O errors.
     */
    private final ResultHandler3 repository;

    /**
     * Registry that receives each CompareAction created for a single-revision compare, and is also
     * passed to FileComparison.
     */
    private final ListenerRegistry viewer;

    public ComparePrompt(RevisionSelection selection, ListenerRegistry registry, ResultHandler3 handler) {
        super(selection);
        viewer = Preconditions.requireNonNull(registry);
        repository = Preconditions.requireNonNull(handler);
        setSmallIcon(IconCache.getInstance().getCompareAltIcon());
        selection.addListener(this);
    }

    // One or two selected revision names, or null if the selection can't be compared
    private static Collection collectRevisions(RevisionSelection selection) {
        if ((selection.getFolders().size() > 0) || (selection.isIncomplete())) {
            return null;
        }
        ArrayList revisions = new ArrayList(2);
        for (SortedTreeNode node : (Set<SortedTreeNode>)selection.getFiles()) {
            if (((Branch)node.getValue()).hasLog()) {
                // Any selected entry that has a log makes the whole selection unusable.
                return null;
            }
            // A third entry returns null; for example, with three revisions selected, two are
            // added and the third finds the list full.
            if (revisions.size() == 2) {
                return null;
            }
            revisions.add(((Branch)node.getValue()).getName());
        }
        // A selection with no file entries cannot be compared either.
        if (revisions.isEmpty()) {
            return null;
        }
        return revisions;
    }

    private void compareRevisions(String firstRevision, String secondRevision, RevisionSelection selection) {
        CommandLog log;
        // The file path and window both come from the selection's parent log.
        RemoteFilePath path = (log = selection.getParent()).getCommand();
        MainWindow window = log.getContext();
        FileComparison.compare(path, firstRevision, secondRevision, log, viewer, window, repository);
    }

    protected final void performOn(Observable observable) {
        RevisionSelection selection = (RevisionSelection)observable;
        Collection revisions;
        if ((revisions = collectRevisions(selection)) != null) {
            Iterator iterator;
            String first = (String)(iterator = revisions.iterator()).next();
            if (iterator.hasNext()) {
                String second = (String)iterator.next();
                // The earlier revision is passed first when both names contain a dot and
                // compareVersions ranks the first below the second. For example, "1.5" then "1.2"
                // fails the test and becomes compare("1.2", "1.5"). If either name has no dot, the
                // two are always swapped.
                if ((VersionUtil.hasDot(first)) && (VersionUtil.hasDot(second)) && (VersionUtil.compareVersions(first, second) < 0)) {
                    compareRevisions(first, second, selection);
                }
                else {
                    compareRevisions(second, first, selection);
                }
            }
            else {
                CommandLog log;
                RemoteFilePath path = (log = selection.getParent()).getCommand();
                File workFile = log.getWorkDir();
                String fileName = path.getName();
                MainWindow window = log.getContext();
                ComparatorEntry comparator;
                // If no comparator matches the file name under the compare settings, the
                // single-revision case does nothing.
                if ((comparator = ComparatorLookup.findComparator(fileName, repository, window.getApplication().getPreferences().getActionSettings().getCompareSettings())) != null) {
                    try {
                        OutputSink output = log.getRepository();
                        FileSyncContext context = log.createWriter("log-compare", "");
                        // For example, revision 1.4 of "a.txt" is written to "revision1.4/a.txt"
                        // under the writer context's source location.
                        String revisionLabel = "revision" + first;
                        File revisionFile = context.getSourceLocation().resolve(revisionLabel + '/' + path.getName());
                        NamedSourceCommand revisionRef = new NamedSourceCommand(path, first, revisionLabel);
                        CompareCommand command = new CompareCommand(revisionFile, output);
                        // The executor pairs fetching the named revision with the CompareCommand
                        // that writes it to revisionFile.
                        CommandExecutor executor = new CommandExecutor(revisionRef, command, context, output);
                        String workingRevision = log.getRevision();
                        FileResource workingCopy = new FileResource(workFile, "Working Copy (Revision " + workingRevision + ")");
                        BomAwareCodec codec = window.getEventHandler().getConfig().getNavigator().getCodec();
                        // The writer saves changes back into the working file with the navigator's
                        // codec.
                        DocumentWriter writer = FileSaveTask.create(workFile, selection.getRepositoryInfo(), codec);
                        CompareAction compareAction = new CompareAction(fileName, writer, comparator, executor, workingCopy, window, codec, repository);
                        viewer.addListener(compareAction);
                    }
                    catch (IOException e) {
                        // I/O failures while preparing the compare are reported through the result
                        // handler instead of being thrown.
                        FileErrors.reportIOError(e, repository);
                    }
                }
            }
        }
    }

    protected final boolean isAvailable(Observable observable) {
        RevisionSelection selection;
        Collection revisions;
        // A single revision needs a working directory to compare against, while two revisions are
        // compared with each other and need none.
        return ((revisions = collectRevisions(selection = (RevisionSelection)observable)) != null) && ((selection.getParent().getWorkDir() != null) || (revisions.size() == 2));
    }
}
