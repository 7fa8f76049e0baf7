package calmelio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies the date of the selected transaction to the clipboard, in a form that an update to that
 * date (cvs update -D) accepts.
 */
final class CopyDateAction extends AbstractSelectionHandler {

    public CopyDateAction(InsertEvent actionModel) {
        super(actionModel);
        actionModel.register(this);
    }

    protected final void performOn(Observable receiver) {
        final SyncEntryGroup transaction = (SyncEntryGroup) ((InsertEvent) receiver).getItem();
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
        TableClipboard.copyToClipboard(format.format(new Date(transaction.getTimestamp())));
    }

    /**
     * Available while exactly one transaction is selected.
     */
    protected final boolean isAvailable(Observable receiver) {
        return ((InsertEvent) receiver).getItem() != null;
    }
}
