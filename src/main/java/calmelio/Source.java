package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The meta-caches of file selections, as the sources a job reads its entries from.
 */
final class Source {
    /**
     * One query runner per selection, on the selection's base directory.
     */
    public static Collection fromItems(List selections, MainWindow window, ResultHandler3 context) {
        Collection sources = new ArrayList(selections.size());
        for (Iterator it = selections.iterator(); it.hasNext();) {
            WorkingDirectoryNode base = ((RootFileSelection) it.next()).getBase();
            FileSyncContext syncContext = FileSyncContext.create(base, OutputSink.DEFAULT, context,
                window.getEventHandler().getConfig().getNavigator(), window);
            sources.add(QueryRunner.ofAttachment(syncContext, base, window.getApplication().getStatusCache()));
        }
        return sources;
    }

    private Source() {
    }
}
