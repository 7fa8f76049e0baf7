/*
 * Takes file entries from an update run, logs each one as updated or removed, and records it in a
 * change report keyed by path. The repository path of each entry is rooted under the local
 * directory's path and then made relative to the remote tree's path to form the key. The report
 * pair for that key receives the local directory node and entry path, then the file and revision
 * on one side chosen by the recursive flag.
 */
package calmelio;

import java.io.File;

final class FileUpdateListener implements ObjectReceiver {
    private final LocalFileLocator fileLocator;
    private final RepositoryPath sourceTree;
    private final RepositoryPath targetTree;
    private final Registry listener;
    private final WorkingDirectoryNode revision;
    private final boolean recursive;
    private final TextReaderFactory options;

    public FileUpdateListener(
            File localRoot, WorkingDirectoryNode localDir, WorkingDirectoryNode remoteTree, Registry tree,
            boolean recursive, TextReaderFactory options) {
        this.options = options;
        fileLocator = new LocalFileLocator(localRoot);
        sourceTree = TreeNodes.toPath(localDir);
        targetTree = TreeNodes.toPath(remoteTree);
        listener = tree;
        revision = localDir;
        this.recursive = recursive;
    }

    /**
     * Any object that is not a LocalFileEntry is ignored.
     */
    public final void accept(Object o) {
        if(!(o instanceof LocalFileEntry)) return;
        LocalFileEntry fe = (LocalFileEntry)o;
        RemoteFilePath fp = fe.getProvider();
        Preconditions.requireNonNull(fp);
        // An entry that has no status is logged and recorded with an empty revision string.
        String status = fe.getStatus() != null ? fe.getStatus().getRevision() : "";

        final File file = fileLocator.locate(fp);
        // A file that is not on disk is logged as removed and passed to the report as null.
        final File actual = file.exists() ? file : null;

        if(actual != null)
            ChangeReportUpdater.getChangeReportAction().info("Updated file " + actual + '(' + status + ')');
        else
            ChangeReportUpdater.getChangeReportAction().info("Removed file " + file + '(' + status + ')');

        final RepositoryEntryPath entryPath = RepositoryEntryPath.fromString(fp.getPath());
        final RepositoryEntryPath fullPath = RepositoryEntryPath.forRootAndPath(sourceTree, entryPath.getPath());
        // Making the key relative to targetTree makes entries from the same remote tree share one
        // key space in the report.
        final RepositoryEntryPath relPathForChanges = fullPath.relativeTo(targetTree);

        final DirectoryPair pair = ChangeReportUpdater.getOrCreateChangeReport(relPathForChanges, listener, options);
        pair.setTree(revision, entryPath);
        // The recursive flag only chooses the side: true stores the file and revision as remote,
        // false stores them as local.
        if(recursive)
            pair.setRemote(actual, status);
        else
            pair.setLocal(actual, status);
    }
}
