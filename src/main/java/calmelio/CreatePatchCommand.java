/*
 * Fetches the checked-out revision of the selected files into a fresh temporary directory, hands
 * that directory to the result processor, and then deletes it. Each file group keeps its place
 * under rootFolder inside the directory. Files are grouped by working-copy root; each group is
 * filtered, updated with label BASE into its target folder, and its output is collected. A group
 * whose collector reports failure ends the run with false before the processor sees anything.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Updates the selected files into a temporary directory and passes that
 * directory to the result handler.
 */
final class CreatePatchCommand implements ChangeMatcher {

    private static final Logger2 logger = ProviderRegistry.lookup("sm.createPatch.update");

    private final Set files;
    private final WorkingDirectoryNode rootFolder;
    private final FileProcessor resultHandler;
    private final MainWindow context;
    private final ViewKey settings;

    public CreatePatchCommand(Set files,
                              WorkingDirectoryNode rootFolder,
                              FileProcessor resultHandler,
                              MainWindow context,
                              ViewKey settings) {
        this.files = Preconditions.requireNonNull(files);
        this.rootFolder = Preconditions.requireNonNull(rootFolder);
        this.resultHandler = Preconditions.requireNonNull(resultHandler);
        this.context = Preconditions.requireNonNull(context);
        this.settings = Preconditions.requireNonNull(settings);
    }

    /**
     * Returns true only when every non-empty group updated successfully and the processor ran; if
     * the temporary directory cannot be created, the error is reported and false is returned.
     */
    public final boolean matches(DoubleListener eventListener, Selectable progressMonitor, ConnectionLog refreshHandler) {
        File tempDir;
        try {
            tempDir = FileUtils.createTempDirectory(AppDirectories.getTempDirectory(), "createPatch", "");
        } catch (IOException ioe) {
            FileErrors.reportIOError(ioe, context.getPreferencesStore());
            return false;
        }

        boolean result = true;

        OutputSink connection = context.getCurrentDocument();

        try {
            List groupedFiles = RootFileSelection.groupByRoot(files, true);
            Iterator iterator = groupedFiles.iterator();
            while (iterator.hasNext()) {
                RootFileSelection fileSelection = (RootFileSelection) iterator.next();

                // Groups left empty by the filter are skipped, so no update runs for them.
                Collection fileSet = fileSelection.getFilteredFiles(new EventFilter(this));
                if (fileSet.isEmpty()) {
                    continue;
                }

                UpdateCommand operation = UpdateCommand.forFiles(fileSet);
                operation.setResetFlag(false);
                operation.setPruneFlag(true);
                operation.setCheckoutFlag(false);
                // BASE: the revision each file was checked out from, not the latest one.
                operation.setLabel("BASE");

                File targetDirectory;
                WorkingDirectoryNode root;

                // A group rooted at rootFolder writes straight into tempDir; a deeper root gets
                // the same relative path inside it.
                if ((root = fileSelection.getRoot()) == rootFolder) {
                    targetDirectory = tempDir;
                } else {
                    // Path of the root relative to the root folder, joined with '/'
                    StringBuffer relativeDirectory = new StringBuffer();
                    WorkingDirectoryNode pseudoRoot;
                    // Walks up the parents to rootFolder, prepending each name: for root c inside
                    // b inside rootFolder this gives "c", then "b/c". A root outside rootFolder
                    // reaches null and fails the non-null check.
                    for (pseudoRoot = root;
                         pseudoRoot != rootFolder;
                         pseudoRoot = pseudoRoot.getParent()) {
                        Preconditions.requireNonNull(pseudoRoot);

                        if (relativeDirectory.length() > 0) {
                            relativeDirectory.insert(0, '/');
                        }
                        String directoryName = pseudoRoot.getName();
                        relativeDirectory.insert(0, directoryName);
                    }

                    targetDirectory = new File(tempDir, relativeDirectory.toString());
                }

                // The folder may already exist from an earlier group; a failed mkdirs becomes an
                // IOException that is handled below.
                if (!targetDirectory.exists() && !targetDirectory.mkdirs()) {
                    throw new IOException("Could not create temporary directory " + targetDirectory);
                }

                // The runner works on the group's root entry but writes into targetDirectory.
                FileSyncContext runner;
                (runner = FileSyncContext.create(root.resolveEntry(context), targetDirectory, root.getFile(), connection, context.getPreferencesStore(), settings)).setEmpty(true);
                runner.setTempFile(targetDirectory);

                SelectedOutput collector;
                collector = new SelectedOutput(connection);
                runner.setReporter(collector);

                // The quiet log listener is added only for this update and is removed in finally,
                // even if run throws.
                OptionListener listener = QuietLogHandler.create(connection);
                FileSink listenerSource;
                (listenerSource = runner.getObservers()).addListener(listener);
                try {
                    runner.run(operation, eventListener, progressMonitor, refreshHandler);
                } finally {
                    listenerSource.removeListener(listener);
                }

                // Returning here still runs the outer finally, so tempDir is deleted and the
                // processor is never called.
                if (!SelectedOutput.isSelected(collector)) {
                    return false;
                }
            }

            // The processor must be finished with tempDir before it returns, because the finally
            // block deletes the directory.
            resultHandler.process(tempDir);
        } catch (IOException ioe) {
            logger.error("", ioe);
            result = false;
            FileErrors.reportIOError(ioe, context.getPreferencesStore());
        } finally {
            FileUtils.deleteRecursively(tempDir);
        }
        return result;
    }

}
