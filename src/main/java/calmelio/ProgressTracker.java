package calmelio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Reports the share of the expected directories and files that the server has reported as
 * processed. Each one counts once; unexpected ones are ignored.
 */
final class ProgressTracker {

    private final ValueListener listener;
    private final Set pending;
    private final int total;
    private int processed;

    ProgressTracker(ValueListener listener, Collection expected) {
        ValidationChecks.checkNotNull(listener);
        this.listener = listener;
        this.pending = new HashSet(expected);
        this.total = pending.size();
    }

    /**
     * The directories and files a walk visits. A walk that fails is printed and its paths so far
     * are kept.
     */
    static Collection collectResponses(NodeVisitor visitor) {
        final Collection paths = new ArrayList();
        try {
            visitor.visit(new WorkingCopyVisitor() {
                public void writeTo(RemotePath directory) {
                    paths.add(directory);
                }

                public void visit(RemoteFilePath file, EntryLine entry, boolean exists) {
                    paths.add(file);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paths;
    }

    void directoryProcessed(RemotePath directory) {
        processed(directory);
    }

    void fileProcessed(RemoteFilePath file) {
        processed(file);
    }

    private void processed(Object path) {
        if (!pending.remove(path)) {
            return;
        }
        processed++;
        listener.valueChanged((double) processed / (double) total);
    }
}
