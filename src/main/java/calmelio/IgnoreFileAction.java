package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Action that adds the selected files or the selected directory to the
 * corresponding .cvsignore file.
 */
public final class IgnoreFileAction extends SelectionDependentAction {
    private final MainWindow context;
    private final FilterFlags ignoreRules;
    private IgnorePage ignoreFile;

    /**
     * The context must not be null. ignoreRules decides whether a single selected item can be
     * ignored.
     */
    public IgnoreFileAction(MainWindow context) {
        this.context = Preconditions.requireNonNull(context);
        ignoreRules = new FilterFlags();
        ignoreRules.allowJ();
        ignoreRules.allowL();
    }

    /**
     * A null selection is never selectable. A single selection is judged by ignoreRules. Otherwise
     * only a secondary folder selection counts, and only when its parent is UNVERSIONED or the
     * folder itself is NEW.
     */
    protected boolean isSelectable(TreeTableSelectionHandler source, ChangeContext sel) {
        if (sel == null)
            return false;

        WorkingDirectoryNode targetDir;

        if (sel.isSingleSelected()) {
            return ignoreRules.accept(sel.getSelection());
        } else if (sel.hasSecondary()) {
            targetDir = sel.getFolder();
            if (targetDir == null) {
                return false;
            }
            // The root folder has no parent, so only the folder's own state is checked for it.
            if (targetDir.getParent() != null) {
                if (targetDir.getParent().getState() == DirectoryState.UNVERSIONED)
                    return true;
            }
            if (targetDir.getState() == DirectoryState.NEW)
                return true;
        }

        return false;
    }

    /**
     * With selected items, the pattern dialog runs and the chosen pattern is applied to them. With
     * no items, the folder itself is ignored after a confirmation. If the user cancels, no tasks
     * are run.
     */
    protected void applySelection(TreeTableSelectionHandler source, ChangeContext sel) {
        ResultHandler3 context1 = this.context.getPreferencesStore();
        TaskChain tasks;
        Collection items = sel.getItems();
        if (items.size() > 0) {
            // The dialog object is created on first use and kept for later calls.
            if (ignoreFile == null) {
                ignoreFile = new IgnorePage();
            }

            ignoreFile.setPattern(getFilePattern(items));
            if (!UiResources.isTaskSucceeded(ignoreFile, context1)) {
                tasks = null;
            } else {
                // The items must be a Set here; any other collection fails the cast.
                tasks = this.createIgnoreAction(ignoreFile.getPattern(), ignoreFile.isGlobalIgnore(),
                    sel.getOwner(), (Set) items, sel.getFolder());
            }
        } else {
            if (!UiResources.runTask("Ignore", "Do you want to ignore the selected directory?",
                "This will add an corresponding entry to the parent directory's .cvsignore file.", "Ignore", false, context1)) {
                tasks = null;
            } else {
                LineEndings separator = sel.getOwner().getRepositoryState().getState().getLineEndings();
                tasks = new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());
                // Ignoring a folder uses a null pattern and never a global ignore.
                tasks.addStep(new IgnoreFilesAction(
                    Collections.singletonList(sel.getFolder()), null, false,
                    separator, context.getPreferencesStore()));

                // The parent is refreshed because the entry goes into the parent directory's
                // .cvsignore file.
                RefreshJob.scheduleRefresh(sel.getFolder().getParent(),
                    Collections.EMPTY_LIST, context.getAppState(), tasks);
            }
        }

        if (tasks == null) {
            return;
        }
        context.createDialogFactory().addEventListener(tasks);
    }

    private TaskChain createIgnoreAction(String pattern, boolean isGlobal, RepositoryRoot context,
                                         Set files, WorkingDirectoryNode containingFolder) {
        LineEndings separator = context.getRepositoryState().getState().getLineEndings();
        ComparisonRunner appState = this.context.getAppState();

        TaskChain tasks = new TaskChain(this.context.getApplication().getEventHandler(), this.context.getPreferencesStore());
        tasks.addStep(new IgnoreFilesAction(
            files, pattern, isGlobal, separator, this.context.getPreferencesStore()));

        // A global ignore can affect every folder, so the refresh starts at the tree root instead
        // of the containing folder.
        if (isGlobal) {
            RefreshJob.scheduleRefresh(
                (WorkingDirectoryNode) TreeNodes.findRoot((LabeledValue) containingFolder),
                Collections.EMPTY_LIST, appState, tasks);
        } else {
            RefreshJob.scheduleRefresh(containingFolder, files, appState, tasks);
        }

        return tasks;
    }

    /**
     * Creates a default pattern for the ignore dialog.
     * Builds one pattern per extension suffix of the first file name and keeps
     * only those that match all other file names. The first remaining pattern
     * is returned, or null if none is left.
     */
    private String getFilePattern(Collection objs) {
        // For the first file name, e.g. foo.text.txt, the candidates are
        // *.text.txt and *.txt.
        boolean firstMatch = true;
        // Every item must be a WorkingFileNode. Candidates are added from the longest suffix to the
        // shortest, so the first one left is the most specific. For foo.text.txt and bar.txt,
        // *.text.txt is dropped and *.txt is returned. An empty collection, or a first name
        // without a dot, gives null.
        List comparisonPatterns = new ArrayList();
        Iterator objsIt = objs.iterator();
        while (objsIt.hasNext()) {
            WorkingFileNode info = (WorkingFileNode) objsIt.next();
            String fileName = info.getLabel();

            if (firstMatch) {
                firstMatch = false;

                int index = fileName.indexOf('.');
                while (index >= 0) {
                    String pattern = '*' + fileName.substring(index);
                    comparisonPatterns.add(new GlobPattern(pattern));
                    // Searching from index + 1 moves past the dot just used; otherwise the loop
                    // would never end.
                    index = fileName.indexOf('.', index + 1);
                }
            } else {
                // Throw out all patterns that do not match the file name of the
                // current object.
                Iterator iterator = comparisonPatterns.iterator();
                while (iterator.hasNext()) {
                    StringFilter patternMatch = (StringFilter) iterator.next();
                    if (!patternMatch.accepts(fileName)) {
                        iterator.remove();
                    }
                }
            }
        }

        return comparisonPatterns.isEmpty() ? null : ((StringFilter) comparisonPatterns.get(0)).toString();
    }
}
