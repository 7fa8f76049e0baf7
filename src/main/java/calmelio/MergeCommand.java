package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Brings the workspace up to date with the repository versions of the
 * selected files. Unifies repository changes with local changes.
 * <p/>
 * For directories without the -l option, all subdirectories are also
 * traversed and processed. <br>
 */
public final class MergeCommand extends CvsCommand {
    /**
     * The single file is wrapped in a one-element collection, so the non-empty check is not
     * needed.
     */
    public static CvsCommand create(RemotePath file, boolean recursive, boolean createDirs, boolean pruneEmptyDirs,
                                 boolean checkOnly, String tag, String otherTag) {
        return new MergeCommand(Collections.singleton(file), recursive, createDirs, pruneEmptyDirs, checkOnly, tag, otherTag);
    }

    public static CvsCommand create(Collection files, boolean recursive, boolean createDirs, boolean pruneEmptyDirs,
                                 boolean checkOnly, String tag, String otherTag) {
        // The file collection must be non-null and hold at least one entry.
        Preconditions.check(files != null && files.size() > 0, "");
        return new MergeCommand(files, recursive, createDirs, pruneEmptyDirs, checkOnly,
                                 tag, otherTag);
    }

    private MergeCommand(Collection files, boolean recursive, boolean createDirs, boolean pruneEmptyDirs,
                           boolean checkOnly, String tag, String otherTag) {
        // The tag is required because describe always writes it. otherTag may be null.
        Preconditions.requireNonNull((Object) tag);
        filenames = files;
        this.recursive = recursive;
        // createDirs is stored as createDirectories and written as -d. pruneEmptyDirs is
        // stored as pruneEmptyDirectories and written as -P.
        createDirectories = createDirs;
        pruneEmptyDirectories = pruneEmptyDirs;
        this.tag = tag;
        mergeTag = otherTag;
        getOptions().setShowHidden(checkOnly);
        // The check-only flag is the global -n; -q is always on for this command.
        getOptions().enableRecursive(true);
    }

    public final boolean execute(CvsRequestProcessor proc, FileSink statusListener, FileSink visitor,
                                 AppContext context, ValueListener progressMonitor) throws ClientException {
        final NodeVisitor tree;
        try {
            // An I/O failure while collecting changes is rethrown before any request is sent.
            tree = UpdateCollector.collectChanges(filenames, recursive, context);
        } catch (IOException e) {
            throw new CommandIOException(e);
        }

        PendingQueue repositoryMonitor = null;
        // The queue exists only when pruning. It forwards to the visitor and is flushed after the
        // request.
        if (pruneEmptyDirectories) {
            repositoryMonitor = new PendingQueue(context);
            repositoryMonitor.addListener(visitor);
        }

        // Progress is split in two: 0.0 to 0.5 for the dirty-file counter and 0.5 to 1.0 for the
        // content listener.
        DirtyFileCounter dirtyCounter = new DirtyFileCounter(new ScaledProgressListener(progressMonitor, 0.0, 0.5),
                                                               tree);
        ChangeSource contentListener = LogPanelController.create(new ScaledProgressListener(progressMonitor,
                                                                              0.5, 1.0), tree);

        ChangeSource fileClosingListener;

        final LocalFileLocator reader = context.getTagStore();
        {
            final SimpleNodeWrapper tempListener;
            tempListener = new SimpleNodeWrapper(statusListener, reader);
            // The status wrapper is chained ahead of the content listener. The visitor stays
            // attached only for this request.
            fileClosingListener = ChainedChangeSource.chain(tempListener, contentListener);
            fileClosingListener.addListener(visitor);
        }

        try {
            // The finally block detaches the visitor even when the request throws. An IOException
            // from flush replaces any exception thrown by execute.
            // Without recursion -d is left out, as in UpdateCommand: the server would fetch the
            // unsent subdirectories anew over the local files.
            proc.execute(new MergeUpdateRequest(tree, filenames, createDirectories && recursive, tag, mergeTag), dirtyCounter, context, getState());
        } finally {
            fileClosingListener.removeListener(visitor);
            if (repositoryMonitor != null) {
                repositoryMonitor.removeListener(visitor);
                try {
                    repositoryMonitor.flush();
                } catch (IOException e) {
                    throw new CommandIOException(e);
                }
            }
        }
        // This always returns true; failures surface only as exceptions.
        return true;
    }

    public final String describe() {
        // Example: non-recursive, createDirectories set, tag T1 and no mergeTag gives "update -l
        // -d -j T1 " followed by the file names.
        StringBuffer result = new StringBuffer("update ");

        if (!recursive)
            result.append("-l ");
        if (createDirectories)
            result.append("-d ");
        if (pruneEmptyDirectories)
            result.append("-P ");

        result.append("-j ");
        result.append(tag);
        result.append(' ');

        if(mergeTag != null) {
            result.append("-j ");
            result.append(mergeTag);
            result.append(' ');
        }

        CommandTextUtils.appendNames(filenames, result);
        return result.toString();
    }

    private final Collection filenames;
    private final boolean recursive;
    private final boolean createDirectories;
    private final boolean pruneEmptyDirectories;
    private final String tag;
    private final String mergeTag;
}
