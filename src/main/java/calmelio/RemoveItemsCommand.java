/*
 * Deletes the record of each given file through the context's logger, in iteration order, and
 * reports success. An IOException from any delete ends the loop and is rethrown as
 * CommandIOException, so files after the failing one are not processed.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Takes back the add of files not yet committed: their entries leave CVS/Entries, the files stay.
 * Runs locally, without the server.
 */
final class RemoveItemsCommand extends CvsCommand {

    private final Collection files;

    public RemoveItemsCommand(Collection files) {
        // A null or empty collection fails this check.
        Preconditions.check(files != null && files.size() > 0, "");
        this.files = files;
    }

    public final boolean execute(CvsRequestProcessor processor, FileSink sink, FileSink errorSink,
                                 AppContext context, ValueListener listener) throws ClientException {
        try {
            for (Iterator it = files.iterator(); it.hasNext();) {
                // Each element must be a RemoteFilePath, or the cast throws.
                context.getLogger().delete((RemoteFilePath) it.next());
            }
            return true;
        } catch (IOException ex) {
            throw new CommandIOException(ex);
        }
    }

    public final String describe() {
        // The text is "remove " followed by the file names appended by CommandTextUtils.
        final StringBuffer buffer = new StringBuffer("remove ");
        CommandTextUtils.appendNames(files, buffer);
        return buffer.toString();
    }
}
