/*
 * Reports progress as a fraction while files are handled. The constructor runs a visitor that
 * gathers the expected file paths into pending, and each handled file node whose path is still
 * pending counts once.
 */
package calmelio;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public final class DirtyFileCounter implements EventHandler
{
    private final Set pending = new HashSet(2000);
    private final ValueListener progress;
    private final int total;
    private int processed;

    public DirtyFileCounter(ValueListener listener, NodeVisitor op) {
        ValidationChecks.checkNotNull(listener);
        ValidationChecks.checkNotNull(op);
        progress = listener;
        try {
            op.visit(new ListingCollector(this));
        }catch (IOException iox){
            iox.printStackTrace();
        }
        // total is fixed after the visit; a visit failing with an IOException is printed and
        // counting uses whatever was gathered.
        processed = 0;
        total = pending.size();
    }

    public final void handle(NamedSource source) {
  if (!(source instanceof AbstractFileNode)) {
      return;
  }
  AbstractFileNode node = (AbstractFileNode)source;
  RemoteFilePath path = node.getResource();
  // Removing makes repeated and unknown paths no-ops; with total 4, the third distinct file
  // reports 0.75. An empty set never reaches the division.
  if (!pending.remove(path)) {
      return;
  }
  processed++;
  progress.valueChanged((double)processed / (double)total);
    }

    static Set getPending(DirtyFileCounter counter) {
        return counter.pending;
    }
}
