/*
 * Turns a set of working files into repository add work: directories not yet managed, then text
 * files, then binary files. The constructor does all the sorting. It walks up from each file's
 * parent to the first managed ancestor and records the unmanaged directories parent first. It then
 * splits the files into text and binary, using the text detector or the existing entry's binary
 * flag. The static addCommands later queues one command per non-empty group on a task chain. Each
 * command is wrapped with the shared sync context.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AddFilesCommand
{
    private static final Logger2 LOG = ProviderRegistry.lookup("sm.command.add");

    /**
     * Takes a list of AddFilesCommand instances and queues up to three commands for each, in a
     * fixed order: the directory command first, then text files with the repositoryRoot expansion,
     * then binary files with the workingRoot expansion. A group left null because it was empty
     * queues nothing.
     */
    public static void addCommands(List actions, OutputSink log, TaskChain enumerator)
    {
        for(Iterator j = actions.iterator(); j.hasNext();)
        {
            AddFilesCommand p = (AddFilesCommand)j.next();
            if(p.addedDirectories != null)
                p.dispatch(new AddDirectoriesCommand(p.addedDirectories), enumerator, log);

            if(p.textFiles != null)
                p.dispatch(new AddCommand(p.textFiles, p.repositoryRoot), enumerator, log);

            if(p.binaryFiles != null)
                p.dispatch(new AddCommand(p.binaryFiles, p.workingRoot), enumerator, log);
        }
    }

    /**
     * Directory nodes touched while collecting, each kept once: file parents, managed ancestors
     * reached by the walk, and the unmanaged directories recorded for adding. Returned as-is by
     * getAddedNodes.
     */
    private final List addedNodes;
    private final FileSyncContext context;
    private final ResultHandler3 errorHandler;
    /**
     * Remote paths of directories to add, parent before child, or null when there are none.
     */
    private final List addedDirectories;
    /**
     * Repository paths of text files, or null when there are none, so that addCommands skips this
     * command.
     */
    private final List textFiles;
    /**
     * Repository paths of binary files, or null when there are none, so that addCommands skips
     * this command.
     */
    private final List binaryFiles;
    private final KeywordExpansion repositoryRoot;
    private final KeywordExpansion workingRoot;

    public AddFilesCommand(List files,
      WorkingDirectoryNode directory,
      TextFileChecker textDetector,
      KeywordExpansion repositoryRoot,
      KeywordExpansion workingRoot,
      FileSyncContext context,
      ResultHandler3 errorHandler)
    {
        addedNodes = new ArrayList();
        Preconditions.requireNonNull(textDetector);
        Preconditions.requireNonNull(repositoryRoot);
        Preconditions.requireNonNull(workingRoot);
        Preconditions.requireNonNull(context);
        Preconditions.requireNonNull(errorHandler);
        this.context = context;
        this.errorHandler = errorHandler;
        this.repositoryRoot = repositoryRoot;
        this.workingRoot = workingRoot;
        // The locator turns local files into the remote paths used for directories and the
        // repository paths used for files.
        LocalFileLocator locations = context.getSourceLocation();
        // Must run before classifyFiles. That method marks every file's parent in addedNodes, and
        // collectNode treats a node already in addedNodes as done, so reversing the order would
        // drop unmanaged parents from addedDirectories.
        addedDirectories = collectDirectories(files, directory, locations);
        // Sized to the file count because each file lands in at most one of the two lists.
        ArrayList textFileList = new ArrayList(files.size());
        ArrayList binaryFileList = new ArrayList(files.size());
        classifyFiles(files, textFileList, binaryFileList, textDetector);
        textFiles = toEntries(textFileList, locations);
        binaryFiles = toEntries(binaryFileList, locations);
    }

    public final List getAddedNodes()
    {
        return addedNodes;
    }

    private void dispatch(CvsCommand command, TaskChain enumerator, OutputSink eventQueue)
    {
        enumerator.addAction(new ForwardingCommandRunner(command, context, eventQueue));
    }

    /**
     * Collects unmanaged directories from the given directory and from each file's parent, then
     * maps them to remote paths and logs each one. Example: managed /w and files /w/a/b/x and
     * /w/a/c/y, where a, b and c are unmanaged, give a, b, c. The second walk stops at a because a
     * is already recorded.
     */
    private List collectDirectories(List files, WorkingDirectoryNode directory, LocalFileLocator locations)
    {
        List addedDirs = new ArrayList();
        collectNode(directory, addedDirs);
        WorkingFileNode f;
        // The loop's update clause calls collectNode on each file's parent after the body assigns
        // f.
        for(Iterator i = files.iterator(); i.hasNext(); collectNode(f.getParent(), addedDirs))
            f = ((WorkingFileNode)i.next());

        // Returning null instead of an empty list makes addCommands skip the directory command.
        if(addedDirs.isEmpty())
            return null;
        List addedEntries = new ArrayList(addedDirs.size());
        for(Iterator i = addedDirs.iterator(); i.hasNext();)
        {
            File dir = (File)i.next();
            LOG.info((new StringBuffer()).append("Directory to add: ").append(dir.getAbsolutePath()).toString());
            addedEntries.add(locations.toRemotePath(dir));
        }

        return addedEntries;
    }

    // Collects the not yet managed directories from the first managed ancestor down to the given one.
    private boolean collectNode(WorkingDirectoryNode directory, List addedDirs)
    {
        // Managed nodes end the climb: they are only marked and never go into addedDirs.
        if(directory.getState().isManaged())
        {
            markNode(directory);
            return true;
        }
        WorkingDirectoryNode parent;
        // Reaching a node with no parent before any managed one returns false, and nothing on that
        // chain is recorded.
        if((parent = directory.getParent()) == null)
            return false;
        // A recorded directory already has its ancestors recorded, so the walk stops here without
        // adding it twice.
        if(addedNodes.contains(directory))
            return true;
        if(!collectNode(parent, addedDirs))
            return false;
        // The parent was recorded by the recursive call, so addedDirs stays in top-down order.
        addedDirs.add(directory.getFile());
        addedNodes.add(directory);
        return true;
    }

    private void markNode(WorkingDirectoryNode directory)
    {
        if(!addedNodes.contains(directory))
            addedNodes.add(directory);
    }

    /**
     * Sorts files into text or binary. An existing file is judged by the detector. A missing file
     * falls back to its entry's binary flag, and a missing file with no entry is dropped. An
     * IOException inside the try is logged and reported to the error handler, and only that file
     * is skipped.
     */
    private void classifyFiles(List files, List textFileList, List binaryFileList, TextFileChecker textDetector)
    {
        for(Iterator j = files.iterator(); j.hasNext();)
        {
            WorkingFileNode file = (WorkingFileNode)j.next();
            // Every file's parent is marked, including files skipped below.
            markNode(file.getParent());
            File sysFile;
            boolean isText;
            try
            {
                if((sysFile = file.getFile()).exists())
                {
                    isText = textDetector.isTextFile(sysFile);
                } else
                {
                    if(!file.hasEntry())
                        continue;
                    isText = !file.isEntryBinary();
                }
            }
            catch(IOException ioe)
            {
                LOG.info("", ioe);
                FileErrors.reportIOError(ioe, errorHandler);
                continue;
            }
            if(isText)
                textFileList.add(sysFile);
            else
                binaryFileList.add(sysFile);
        }

        // The two lists are written out only when debug logging is enabled.
        if(LOG.isDebugEnabled())
        {
            LOG.info("Text files");
            for(Iterator i = textFileList.iterator(); i.hasNext(); LOG.info(((File)i.next()).getAbsolutePath()));
            LOG.info("Binary files");
            for(Iterator j = binaryFileList.iterator(); j.hasNext(); LOG.info(((File)j.next()).getAbsolutePath()));
        }
    }

    /**
     * Maps each file to its repository path, keeping the input order. An empty list gives null so
     * that no command is queued for it.
     */
    private static List toEntries(List files, LocalFileLocator locations)
    {
        if(files.isEmpty())
            return null;
        ArrayList entries = new ArrayList(files.size());
        File f;
        for(Iterator i = files.iterator(); i.hasNext(); entries.add(locations.toRepositoryPath(f)))
            f = (File)i.next();

        return entries;
    }
}
