/*
 * CVS remove command for a fixed, non-empty collection of files, with optional force and recursive
 * flags. execute gathers a flat view of the files, then sends a remove request through the
 * connection while progress and file events are routed through wrappers.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

public final class RemoveCommand extends CvsCommand {
    private final Collection files;
    private boolean force;
    private boolean recursive;

    /**
     * Fails the precondition for a null or empty collection, so files always holds at least one
     * entry.
     */
    public RemoveCommand(Collection collection) {
        Preconditions.check(
                collection != null && collection.size() > 0, ""
        );
        this.files = collection;
    }

    public final boolean execute(CvsRequestProcessor cvsConnection, FileSink crteventhandler,
                                 FileSink crteventhandler1, AppContext projectlookup,
                                 ValueListener crtprogresshandler
    ) throws ClientException {
        // An I/O failure while collecting is rethrown as a command exception, so callers deal only
        // with ClientException.
        NodeVisitor dirtyFlagsView;
        try {
            dirtyFlagsView = UpdateCollector.collectFlat(
                    this.files, projectlookup
            );
        } catch (IOException ioexception) {
            throw new CommandIOException(ioexception);
        }
        // The collected files drive progress over the first half of the range, 0.0 to 0.5.
        DirtyFileCounter progressCounter = new DirtyFileCounter(
                new ScaledProgressListener(crtprogresshandler, 0.0D, 0.5D),
                dirtyFlagsView
        );
        // The second sink is attached as a listener of the wrapper only for the duration of this
        // request.
        ChangeSource changeSource;
        (changeSource = new ConditionalHandler(
                crteventhandler, projectlookup.getTagStore()
        )).addListener(crteventhandler1);
        try {
            return cvsConnection.execute(
                    new RemoveRequest(
                            dirtyFlagsView,
                            this.files, this.recursive, this.force
                    ), progressCounter, projectlookup,
                    this.getState()
            );
        } finally {
            // Detaching in finally removes the listener even when the request throws.
            changeSource.removeListener(crteventhandler1);
        }
    }

    /**
     * Only the force flag appears, as "remove -f " followed by the file names; the recursive flag
     * is not shown.
     */
    public final String describe() {
        StringBuffer buffer = new StringBuffer("remove ");
        if (this.force) {
            buffer.append("-f ");
        }
        CommandTextUtils.appendNames(this.files, buffer);
        return buffer.toString();
    }

    public final void setForce(boolean force) {
        this.force = force;
    }

    public final void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }
}
