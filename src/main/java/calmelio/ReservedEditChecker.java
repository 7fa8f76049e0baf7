/*
 * Runs before a reserved edit and cancels it if any selected file is stale. apply visits the
 * listed files of each selection, or every node under the selection's base when the list is empty
 * (reached through accept). checkFile sets a shared conflict flag. Once the flag is set, the user
 * is shown a message and Cancelled is thrown.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

final class ReservedEditChecker implements Applier, ObjectConsumer {
    private final Object source;
    private final ResultHandler3 context;
    private boolean hasConflict;

    public ReservedEditChecker(Object source, ResultHandler3 context) {
        this.source = source;
        this.context = Preconditions.requireNonNull(context);
    }

    public final void apply(DoubleListener session, Selectable window) throws Cancelled {
        Iterator selections = _Iterable.iterator(source);
        while ( selections.hasNext() ) {
            RootFileSelection selection = (RootFileSelection)selections.next();
            List files = selection.getFiles();
            if ( files.size() > 0 ) {
                for ( Iterator fileIterator = files.iterator(); fileIterator.hasNext(); ) {
                    checkFile((WorkingFileNode)fileIterator.next());
                }
            } else {
                TreeUtils.forEachNode(selection.getBase(), this);
            }

            // This check runs after each selection, so once a conflict is found the later
            // selections are not visited.
            if ( hasConflict == true ) {
                UiResources.runRemoteTask("Reserved Edit", "Your local files are out-of-date.", "Use the Update command before starting to edit the files.", context);
                throw new Cancelled();
            }
        }
    }

    private void checkFile(WorkingFileNode file) {
        // Once set, the flag is never cleared, and the remaining nodes are skipped.
        if ( hasConflict ) {
            return;
        }

        FileStatus state = file.getState();
        // Any of these four states marks a conflict; every other state passes.
        if ( state == FileStatus.NEEDS_REFRESH || state == FileStatus.NEEDS_UPDATE || state == FileStatus.NEEDS_UPDATE_CONFLICT || state == FileStatus.WILL_BE_REMOVED ) {
            hasConflict = true;
        }
    }

    public final void accept(Object value) {
        checkFile((WorkingFileNode)value);
    }
}
