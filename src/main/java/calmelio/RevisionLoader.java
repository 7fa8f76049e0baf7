package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

/**
 * Adds the selected files to the repository, as text or binary files as chosen in the add
 * dialog; their directories not yet in CVS are added first.
 */
public final class RevisionLoader extends SelectionDependentAction {
    private final MainWindow context;
    private final FilterFlags filter;
    private AddFilePanel dialog;

    public RevisionLoader(MainWindow context) {
        this.context = Preconditions.requireNonNull(context);
        setSmallIcon(IconCache.getInstance().getAddIcon());

        filter = new FilterFlags();
        filter.allowL();
        filter.allowF();
    }

    /**
     * Builds one add per root of the given selections, for the files the filter accepts.
     *
     * @return the {@link AddFilesCommand}s, for {@link AddFilesCommand#addCommands}
     */
    public static List collectNodes(Object selections, FileSettings settings, EntryFilter fileFilter, MainWindow window) {
        final List commands = new ArrayList();
        final ViewKey viewKey = ViewKey.forView(window.getApplication().getPreferences());
        for (Iterator it = _Iterable.iterator(selections); it.hasNext();) {
            final RootFileSelection selection = (RootFileSelection) it.next();
            final List files = new ArrayList();
            // A selection without files is a folder: the files below it are added with it.
            final List selected = new ArrayList(selection.getFiles());
            for (Iterator dirs = new TreeIterator(selection.getBase(), new ItemListAdapter()); !selection.hasFiles() && dirs.hasNext();)
                selected.addAll(((WorkingDirectoryNode) dirs.next()).getFiles());
            for (Iterator files2 = selected.iterator(); files2.hasNext();) {
                final WorkingFileNode file = (WorkingFileNode) files2.next();
                if (fileFilter.accept(file.getStatus())) {
                    files.add(file);
                }
            }
            if (files.isEmpty() && selection.hasFiles()) {
                continue;
            }
            // Forced text mode adds binary files with the text keyword mode, forced binary mode
            // adds text files as binary.
            final FileKeywordMode mode = settings.getMode();
            final KeywordExpansion textMode = mode == FileKeywordMode.BINARY ? KeywordExpansion.BINARY : settings.getKeywordMode();
            final KeywordExpansion binaryMode = mode == FileKeywordMode.TEXT ? settings.getKeywordMode() : KeywordExpansion.BINARY;
            final FileSyncContext syncContext = FileSyncContext.create(selection.getRoot(), window.getCurrentDocument(),
                window.getPreferencesStore(), viewKey, window);
            commands.add(new AddFilesCommand(files, selection.getBase(), new TextFileChecker(viewKey.getFileSystem()), textMode, binaryMode,
                syncContext, window.getPreferencesStore()));
        }
        return commands;
    }

    /** Selected files the filter accepts, or a new folder selected in the tree. */
    protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext changeContext) {
        if (changeContext != null && changeContext.hasSecondary())
            return changeContext.getFolder() != null && changeContext.getFolder().getState() == DirectoryState.NEW;
        if (changeContext == null || !changeContext.isSingleSelected())
            return false;
        return filter.accept(changeContext.getSelection());
    }

    protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext changeContext) {
        if (dialog == null) {
            dialog = new AddFilePanel(context.getApplication().getPreferences().getActionSettings().getAddSettings(),
                context.getPreferencesStore());
        }
        if (!UiResources.isTaskSucceeded(dialog, context.getPreferencesStore()))
            return;

        // A folder selected in the tree is added itself, with its new parents and the files below it.
        final List roots = changeContext.hasSecondary() ? changeContext.collectNone() : RootFileSelection.groupByRoot(changeContext.getItems(), false);
        final TaskChain chain = new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());
        AddFilesCommand.addCommands(collectNodes(roots, dialog.buildSettings(), new SelectedFilesFilter(), context),
            context.getCurrentDocument(), chain);
        RefreshJob.scheduleNodes(roots, context.getAppState(), chain);
        context.createDialogFactory().addEventListener(chain);
    }

    /** The add takes every selected file that is not in CVS or is removed. */
    private static final class SelectedFilesFilter implements EntryFilter {
        public final boolean accept(LocalFileStatus status) {
            return status == LocalFileStatus.NON_CVS || status == LocalFileStatus.REMOVED;
        }
    }
}
