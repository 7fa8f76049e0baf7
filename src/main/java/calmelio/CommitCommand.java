/*
 * Builds and runs a commit. execute reads the user's cvsrc settings for "commit", collects the
 * local changes into a model through UpdateCollector and wraps them, together with this command's
 * flags, in a CommitRequest. runCommit then hands the request to the connection while counters and
 * response handlers report progress and output. The setters only take effect if they are called
 * before execute, because execute reads the flags when it builds the request. describe renders the
 * same flags as command-line text.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * The equivalent of the 'commit' CVS command to commit files to the
 * repository.
 *
 */
public final class CommitCommand extends CvsCommand {

    public static CommitCommand of(RemotePath file) {
        return new CommitCommand(Collections.singleton(file));
    }


    /**
     * The caller's collection is stored as given, with no copy, so later changes to it show up in
     * execute and describe.
     */
    public static CommitCommand of(Collection files) {
        return new CommitCommand(files);
    }
    private final Collection files;
    /**
     * Recursion is on unless setRecurse(false) is called; describe and CommitRequest both read
     * this flag.
     */
    private boolean recurse = true;
    private String message;
    private boolean force;
    private boolean dryRun;


    private CommitCommand(Collection files) {
        this.files = files;
    }


    public boolean execute(CvsRequestProcessor connection,
                           FileSink sink,
                           FileSink errors,
                           AppContext listener,
                           ValueListener progress) throws ClientException {

        Set options = connection.readCvsrcSettings("commit", listener);
        // localOnly is true only when the cvsrc settings for commit include the "-c" option.
        boolean localOnly = options.contains("-c");

        // Establish commit structure.
        NodeVisitor modelNode;
        try {
            modelNode = UpdateCollector.collectChanges(
                    files,
                    recurse,
                    listener);
        } catch (IOException e) {
            // A failure while collecting changes ends the command here, before any request is
            // sent, with the IOException wrapped in CommandIOException.
            throw new CommandIOException(e);
        }

        // The request takes the model collected above and the current force, recurse, dryRun and
        // message values.
        ResultProducer command = new CommitRequest(
                modelNode,
                files,
                force,
                recurse,
                dryRun,
                null,
                localOnly,
                message);

        // Run actual execution. Half of the remaining progress goes to the dirtiness counter.
        return runCommit(
                command,
                modelNode,
                connection,
                sink,
                errors,
                listener,
                new ScaledProgressListener(progress, 0.1, 1.0));
    }


    public String describe() {
        StringBuffer result = new StringBuffer("commit ");
        // "-l" marks the non-recursive case, so nothing is printed for the default recursive
        // commit.
        if (!recurse) result.append("-l ");
        if (force) {
            result.append("-f ");
            // "-R" is printed only together with "-f". For example, force on, recurse on, dryRun
            // off and message "fix" give: commit -f -R -m "fix" followed by the file names.
            if (recurse) result.append("-R ");
        }
        if (dryRun) result.append("-n ");
        if (message != null) {
            result.append("-m \"");
            // The message goes through getMessageOrDefault before it is quoted into the text.
            result.append(CommandTextUtils.getMessageOrDefault(message));
            result.append("\" ");
        }
        CommandTextUtils.appendNames(files, result);
        return result.toString();
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public void setForce(boolean force) {
        this.force = force;
    }


    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }


    /**
     * A {@code -l} option is set when this flag is false.
     * Defaults to true.
     *
     * @param recurse should we include children folders when committing?
     */
    public void setRecurse(boolean recurse) {
        this.recurse = recurse;
    }


    private boolean runCommit(ResultProducer command,
                              NodeVisitor model,
                              CvsRequestProcessor connection,
                              FileSink sink,
                              FileSink progressSink,
                              AppContext listener,
                              ValueListener progress) throws ClientException {

        // The progress range passed in is split in two: the dirty-file counter reports over its
        // first half (0.0 to 0.5) and the response syncer over its second half.
        DirtyFileCounter dirtyCounter = new DirtyFileCounter(
                new ScaledProgressListener(progress, 0.0, 0.5),
                model);
        ChangeSource syncer = FileEventHandler.create(": Examining ", ProgressTracker.collectResponses(model), new ScaledProgressListener(progress, 0.5, 1.0));

        SimpleNodeWrapper processor = new SimpleNodeWrapper(
                sink,
                listener.getTagStore());
        // The output processor and the syncer are chained, so one listener registration reaches
        // both.
        ChangeSource all = ChainedChangeSource.chain(processor, syncer);
        all.addListener(progressSink);
        try {
            return connection.execute(
                    command,
                    dirtyCounter,
                    listener,
                    getState());
        } finally {
            // The listener is removed in finally, so it is detached even when execute throws.
            all.removeListener(progressSink);
        }
    }

}
