/*
 * Chooses how to split two line sequences into ranges by trying each handler in order, HunkDiffer
 * before LcsDiffer; the first handler that accepts the view produces the list.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class SegmentSelector
{
    /**
     * Order matters: an earlier handler that accepts wins.
     */
    private final List handlers;
    
    public SegmentSelector(final Authenticator authenticator, final Checkable checkable) {
        super();
        (this.handlers = new ArrayList()).add(new HunkDiffer(authenticator, checkable));
        this.handlers.add(new LcsDiffer(authenticator, checkable));
    }
    
    public final List select(final LineRangeView view) throws DiffException {
        final Iterator<ResourceLister> iterator = this.handlers.iterator();
        while (iterator.hasNext()) {
            final ResourceLister resourceLister;
            if ((resourceLister = iterator.next()).accepts(view)) {
                return resourceLister.listEntries(view);
            }
        }
        // If no handler accepts, both sides become one range flagged false; 10 left and 8 right
        // lines give LineRange(0, 9, 0, 7, false).
        return Collections.singletonList(new LineRange(0, view.getLeftCount() - 1, 0, view.getRightCount() - 1, false));
    }
}
