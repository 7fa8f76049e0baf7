/*
 * Runs a CVS update on a fixed set of remote paths. execute first collects the local changes of
 * those files. It then sends one UpdateRequest while a counter and a chained tag tracker and log
 * sink report on it with the transcript listening, and flushes a prune queue afterwards when
 * pruning is on. describe renders the same options as command-line text. The setters only store
 * flags, so they must be called before execute or describe.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class SimpleUpdateCommand extends CvsCommand
{
    public static SimpleUpdateCommand forFile(
        RemotePath entry, boolean recursive)
    {
        return new SimpleUpdateCommand(
            Collections.singleton(entry), recursive);
    }

    public static SimpleUpdateCommand forFiles(
            Collection entries, boolean recursive)
    {
        // The collection is stored as given and not copied, so later changes to it reach execute
        // and describe.
        return new SimpleUpdateCommand(entries, recursive);
    }

    private final Collection files;
    private final boolean recursiveUpdate;
    /**
     * recursiveUpdate goes into the request, while this flag drives change collection and the -l
     * option. It starts false, so describe prints -l until setRecursive(true) is called.
     */
    private boolean recursive;
    private boolean createDirectories;
    private boolean cleanCopy;
    private boolean pruneDirectories;

    private SimpleUpdateCommand(Collection files, boolean recursiveUpdate)
    {
        this.files = files;
        this.recursiveUpdate = recursiveUpdate;
        getOptions().enableRecursive(true);
    }

    public final boolean execute(
            CvsRequestProcessor cvs, FileSink parent, FileSink transcript,
            AppContext appContext, ValueListener progressListener)
        throws ClientException
    {
        NodeVisitor visitor;

        try
        {
            // An IOException while collecting changes is rethrown as CommandIOException before any
            // request is sent.
            visitor = UpdateCollector.collectChanges(
                this.files, recursive, appContext);
        }
        catch (IOException e)
        {
            throw new CommandIOException(e);
        }

        PendingQueue pruneQueue = null;
        if(pruneDirectories)
        {
            pruneQueue = new PendingQueue(appContext);
            pruneQueue.addListener(transcript);
        }

        // Progress is split: the counter gets 0.0 to 0.5 of progressListener and the log sink gets
        // 0.5 to 1.0.
        final DirtyFileCounter entryCounter = new DirtyFileCounter(
            new ScaledProgressListener(
                progressListener, 0.0, 0.5), visitor);
        final ChangeSource primarySink = LogPanelController.create(
            new ScaledProgressListener(progressListener, 0.5, 1.0),
                visitor);
        final SimpleNodeWrapper tagTracker =
            new SimpleNodeWrapper(parent, appContext.getTagStore());
        final ChangeSource sink = ChainedChangeSource.chain(
            tagTracker, primarySink);
        sink.addListener(transcript);

        try
        {
            cvs.execute(
                new UpdateRequest(
                    visitor, this.files, this.createDirectories,
                    this.cleanCopy, false, false, null, null, null,
                    recursiveUpdate),
                entryCounter, appContext, getState());
        }
        finally
        {
            // Runs even when the request throws, so the transcript is detached and any prune queue
            // is flushed on both paths. An IOException from flush then replaces an exception
            // already in flight.
            sink.removeListener(transcript);
            if(pruneQueue != null)
            {
                pruneQueue.removeListener(transcript);
                try
                {
                    pruneQueue.flush();
                }
                catch (IOException e)
                {
                    throw new CommandIOException(e);
                }
            }
        }
        return true;
    }

    public final String describe()
    {
        // For example, cleanCopy and pruneDirectories set with recursive off give "update -C -l -P
        // " followed by the file names.
        final StringBuffer result = new StringBuffer("update ");
        if(cleanCopy)
        {
            result.append("-C ");
        }
        if(! recursive)
        {
            result.append("-l ");
        }
        if(createDirectories)
        {
            result.append("-d ");
        }
        if(pruneDirectories)
        {
            result.append("-P ");
        }
        CommandTextUtils.appendNames(files, result);
        return result.toString();
    }

    public final void setRecursive(boolean recursive)
    {
        this.recursive = recursive;
    }

    public final void setCreateDirectories(boolean createDirectories)
    {
        this.createDirectories = createDirectories;
    }

    public final void setCleanCopy(boolean cleanCopy)
    {
        this.cleanCopy = cleanCopy;
    }

    public final void setPruneDirectories(boolean pruneDirectories)
    {
        this.pruneDirectories = pruneDirectories;
    }
}
