/*
 * Background job that deletes local files. An empty collection removes the selected node's whole
 * directory recursively; otherwise each listed file node is deleted one by one. Progress text goes
 * to the external listener, cancellation is checked before deleting, and failures are shown in
 * dialogs instead of being thrown.
 */
package calmelio;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

final class DeleteLocalFilesAction implements Applier {
    private final WorkingDirectoryNode directory;
    private final Collection files;
    private final ResultHandler3 context;

    public DeleteLocalFilesAction(Collection files, WorkingDirectoryNode selectedNode,
        final ResultHandler3 context) {

        this.files = Preconditions.requireNonNull(files);
        this.directory = Preconditions.requireNonNull(selectedNode);
        this.context = Preconditions.requireNonNull(context);
    }

    public final void apply(
        final DoubleListener external, final Selectable worker) {

        // Made cancelable before any work starts, so every checkAbort below can stop the job.
        Cancelled.applyFlag(worker, true);

        EdtUtils.sleepSeconds(2.0);
        external.accept(DialogText.appendEllipsisSpaced("Deleting files"));

        // An empty collection means the whole directory, not nothing: files = [] deletes
        // directory.getFile() with all its contents.
        if (files.isEmpty()) {
            // delete entire directory
            Cancelled.checkAbort(worker);
            final File dir = directory.getFile();

            // A failed recursive delete produces one dialog for the directory, and the method then
            // returns.
            if (!FileUtils.deleteRecursively(dir)) {
                UiResources.runRemoteTask("Delete Local Files",
                        "The directory\n" + dir.getAbsolutePath()
                                + "\ncould not be deleted!", null, context);
            }

            return;
        }

        // delete all files
        for (final Iterator i = new FilteredIterable(files, external)
                .iterator(); i.hasNext();) {
            // Items must be WorkingFileNode instances. A failed delete is reported and the loop goes on
            // with the next file.
            final WorkingFileNode fileNode = (WorkingFileNode) i.next();

            // Checking before each file means a cancel stops ahead of the next delete, while files
            // already deleted stay gone.
            Cancelled.checkAbort(worker);
            final File file = fileNode.getFile();

            // File.delete removes only a file or an empty directory; a false result brings a
            // dialog that mentions permissions or another program holding the file open.
            if (!file.delete()) {
                UiResources.runRemoteTask("Delete Local Files", "The file\n"
                        + file.getAbsolutePath() + "\ncould not be deleted!",
                    "Maybe you don't have permissions to delete the "
                            + "file or it is opened by another "
                            + "application.", context);
            }
        }
    }
}
