/*
 * Runs the cvs add step by handing each remote file path in a fixed, non-empty collection to the
 * context logger's accept method, together with a sink built on the output factory. It reports
 * success only if every path was accepted, and describes itself as "add" followed by the names.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

//
// Corresponds to the cvs "add" command.
//
final public class AddFilter extends CvsCommand {

    private final Collection operations;

    public AddFilter(Collection operations) {
        // Null or empty collections are rejected at construction, so execute always has at least
        // one path to process.
        Preconditions.check(operations != null && operations.size() > 0, "");
        this.operations = operations;
    }

    public boolean execute(CvsRequestProcessor client,
                           FileSink outputFactory,
                           FileSink errFactory,
                           AppContext context,
                           ValueListener listener) throws CommandIOException {

        try {

            FileEntryCollector outSink = new FileEntryCollector(outputFactory);
            // Stays true only while every accept call returns true. A single false makes the whole
            // result false, but the loop still visits the remaining paths.
            boolean localSuc = true;

            for (Iterator iterator = operations.iterator(); iterator.hasNext(); ) {
                // Each element must be a RemoteFilePath; any other type fails the cast.
                RemoteFilePath path = (RemoteFilePath) iterator.next();
                final boolean addSuc = context.getLogger().accept(path, outSink);
                if (!addSuc)
                    localSuc = false;
            }

            return localSuc;

        } catch (IOException ioe) {
            // An IOException from any path stops the loop and is rethrown wrapped in
            // CommandIOException.
            throw new CommandIOException(ioe);
        }

    }

    public String describe() {

        StringBuffer buffer = new StringBuffer();

        buffer.append("add ");

        CommandTextUtils.appendNames(operations, buffer);

        return buffer.toString();

    }

}
