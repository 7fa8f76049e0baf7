package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * WritableToggleTask makes the given files writable or read-only.
 */
final class WritableToggleTask implements Applier {
    private final Collection files;
    private final boolean writable;

    /**
     * files must not be null and must hold only WorkingFileNode items.
     */
    public WritableToggleTask(Collection files, boolean writable) {
        Preconditions.requireNonNull(files);
        this.files = files;
        this.writable = writable;
    }

    public final void apply(DoubleListener flow, Selectable outcome) {
        String message = DialogText.appendEllipsisSpaced(
                writable ? "Making files writable" : "Making files read-only");
        flow.accept(message);
        // Stops at the first IOException; files changed before it keep their new permission and no
        // error is shown.
        try {
            FilteredIterable traversal = new FilteredIterable(files, flow);
            for (Iterator i = traversal.iterator(); i.hasNext(); ) {
                WorkingFileNode source = (WorkingFileNode)i.next();
                FilePermissionAccess.setWritable(source.getFile(), writable);
            }
        }
        catch (IOException ioe) {
            // The remaining files are skipped.
        }
    }
}
