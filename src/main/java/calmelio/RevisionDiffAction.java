/*
 * Sets up a comparison of a working file with a repository revision. compareWithRevision finds a
 * comparator for the file name, resolves the file's working root, and creates a temporary
 * directory and a sync context. It then builds a FileUpdateCommand for the file's repository path.
 * The subclass accept hook may adjust that command or cancel; otherwise an executor, a save writer
 * and a CompareAction are chained and handed to the main window's dialog factory.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public abstract class RevisionDiffAction {
    private final ResultHandler3 baseUrl;

    private final MainWindow context;

    /**
     * Receives the command before anything runs, along with the preferences store and window
     * captured by the constructor.
     */
    protected abstract boolean accept(FileUpdateCommand command, WorkingFileNode entry,
            ResultHandler3 baseUrl, MainWindow context);

    public RevisionDiffAction(MainWindow context) {
        this.context = Preconditions.requireNonNull(context);
        // The preferences store is fetched once here and used for comparator lookup, task creation
        // and error reporting.
        this.baseUrl = context.getPreferencesStore();
    }

    /**
     * Compares the working copy of the entry with a revision from the repository.
     */
    public final void compareWithRevision(WorkingFileNode entry) {
        NavigatorProvider navigatorHandler = context.getEventHandler().getConfig();
        ComparatorEntry spec = ComparatorLookup.findComparator(entry.getName(),
                baseUrl, context.getApplication().getPreferences().getActionSettings().getCompareSettings());
        // With no comparator for the file name, the method returns before any directory is
        // created.
        if (spec == null) {
            return;
        }

        File tempDir = null;
        try {
            // The single entry is grouped by working root; the one resulting group gives the root
            // used for the source directory and the connection.
            List groups = RootFileSelection.groupByRoot(Collections.singletonList(entry), false);
            RootFileSelection selection =
                    (RootFileSelection)CollectionHelper.getOnlyElement(groups);
            WorkingDirectoryNode root = selection.getRoot();

            File sourceDir = root.getFile();
            tempDir = FileUtils.createTempDirectory(AppDirectories.getTempDirectory(), "compare", "");
            ConnectionSpec source = root.resolveEntry(context);
            // This local context shadows the MainWindow field: from here on, context is the sync
            // context and this.context is the window.
            FileSyncContext context = FileSyncContext.create(source, tempDir, sourceDir,
                    this.context.getCurrentDocument(), baseUrl, navigatorHandler.getNavigator());
            context.setEmpty(true);

            File file = entry.getFile();
            RemoteFilePath locator = context.getOutputLocation().toRepositoryPath(file);
            FileUpdateCommand command = new FileUpdateCommand(locator);
            // Returning false cancels before anything runs; the temporary directory, already
            // created, is deleted again.
            if (!accept(command, entry, baseUrl, this.context)) {
                FileUtils.deleteRecursively(tempDir);
                return;
            }

            OutputSink console = this.context.getCurrentDocument();
            // The same repository path is resolved through the context's source location to get
            // the file passed to CompareCommand.
            File currentFile = context.getSourceLocation().locate(locator);
            CompareCommand compareCommand = new CompareCommand(currentFile, console);
            CommandExecutor executor = new CommandExecutor(command, compareCommand,
                    context, console);

            // Create compare action with the appropriate currentEncoding.
            String label = MessageFormatter.format("Working Copy (Revision {0})",
                    entry.getEntryRevision());
            FileResource workingResult = new FileResource(file, label);
            FileHandler fileHandler = FileImporter.create(this.context);
            BomAwareCodec currentEncoding = navigatorHandler.getNavigator().getCodec();
            DocumentWriter writer = FileSaveTask.create(file, fileHandler, currentEncoding);
            CompareAction compareAction = new CompareAction(entry.getName(),
                    writer, spec, executor, workingResult, this.context,
                    currentEncoding, baseUrl);

            // The chain is built with the application's event handler and registered as a listener
            // on a newly created dialog factory.
            Applier runner = TaskChain.createChain(compareAction,
                    this.context.getApplication().getEventHandler(), baseUrl);
            this.context.createDialogFactory().addEventListener(runner);
        }
        catch (IOException ioe) {
            // An IOException from any step deletes whatever tempDir refers to and reports the
            // error with the preferences store.
            FileUtils.deleteRecursively(tempDir);
            FileErrors.reportIOError(ioe, baseUrl);
        }
    }
}
