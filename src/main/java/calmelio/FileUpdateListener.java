package calmelio;

import java.io.File;

final class FileUpdateListener implements ObjectReceiver {
    private final FileLocator2 fileLocator;
    private final RepositoryPath sourceTree;
    private final RepositoryPath targetTree;
    private final Registry listener;
    private final DirectoryNode2 revision;
    private final boolean recursive;
    private final ReaderFactory3 options;

    public FileUpdateListener(
            File localRoot, DirectoryNode2 localDir, DirectoryNode2 remoteTree, Registry tree,
            boolean recursive, ReaderFactory3 options) {
        this.options = options;
        fileLocator = new FileLocator2(localRoot);
        sourceTree = TreeNodes.toPath(localDir);
        targetTree = TreeNodes.toPath(remoteTree);
        listener = tree;
        revision = localDir;
        this.recursive = recursive;
    }

    /**
     * Any object that is not a FileEntry2 is ignored.
     */
    public final void accept(Object o) {
        if(!(o instanceof FileEntry2)) return;
        FileEntry2 fe = (FileEntry2)o;
        RepositoryPath3 fp = fe.getProvider();
        Preconditions.requireNonNull(fp);
        // A missing status becomes an empty string in both the log and the pair.
        String status = fe.getStatus() != null ? fe.getStatus().getRevision() : "";

        final File file = fileLocator.locate(fp);
        // A missing file gives null: it is logged as removed and null is handed to the pair.
        final File actual = file.exists() ? file : null;

        if(actual != null)
            ChangeReportUpdater.getChangeReportAction().info("Updated file " + actual + '(' + status + ')');
        else
            ChangeReportUpdater.getChangeReportAction().info("Removed file " + file + '(' + status + ')');

        final RepositoryPath2 entryPath = RepositoryPath2.fromString(fp.getPath());
        // The entry path is resolved under the local directory and then made relative to the
        // remote tree, which keys the change report.
        final RepositoryPath2 fullPath = RepositoryPath2.forRootAndPath(sourceTree, entryPath.getPath());
        final RepositoryPath2 relPathForChanges = fullPath.relativeTo(targetTree);

        final DirectoryPair pair = ChangeReportUpdater.getOrCreateChangeReport(relPathForChanges, listener, options);
        pair.setTree(revision, entryPath);
        // The recursive flag picks the side of the pair: remote when true, local when false.
        if(recursive)
            pair.setRemote(actual, status);
        else
            pair.setLocal(actual, status);
    }
}
