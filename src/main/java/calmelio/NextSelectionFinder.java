/*
 * Picks what to select after the current selection. It tries the hunk that follows the furthest
 * selected revision in the desired list, then the last or first revision as fallbacks. Failing
 * those, it takes the next allowed op in loadedOps together with its first report entry.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

public final class NextSelectionFinder extends SelectionBinding {

    public NextSelectionFinder(final SelectionTracker context, final Resettable initial) {
        super(context, initial);
    }

    @Override
    protected KeyedValue createItem(
            final Object op,
            final CaretHunkPosition selection,
            final List desired,
            final List loadedOps,
            final ReportCache missing) {
        if (!selection.getRevisions().isEmpty()) {
            // Tracks the highest position any selected revision has in desired: selections at 1
            // and 3 of five hunks give 3, so hunk 4 is returned.
            int maxIndex = Integer.MIN_VALUE;
            for (final Iterator j = selection.getRevisions().iterator(); j.hasNext();) {
                final DiffHunk currentSelection = (DiffHunk) j.next();
                final int index = desired.indexOf(currentSelection);
                Preconditions.check(index >= 0, "");
                maxIndex = Math.max(maxIndex, index);
            }
            // If the furthest selection is already the last hunk, control falls through to the
            // search over later ops.
            if (maxIndex < desired.size() - 1) {
                final DiffHunk selectedRevision = (DiffHunk) desired.get(maxIndex + 1);
                return new KeyedValue(op, selectedRevision);
            }
        } else if (selection.getLast() != null) {
            // select last revision
            return new KeyedValue(op, selection.getLast());
        } else if (selection.getFirst() == null && !desired.isEmpty()) {
            // select first revision
            final DiffHunk selectedRevision = (DiffHunk) desired.iterator().next();
            return new KeyedValue(op, selectedRevision);
        }

        // find next selection

        for (int i = loadedOps.indexOf(op); i < loadedOps.size() - 1; ++i) {
            // The op must be in loadedOps; the loop starts at its position and looks only at ops
            // after it.
            Preconditions.check(i >= 0, "");

            final Object op2 = loadedOps.get(i + 1);
            if (!isAllowed(op2)) {
                continue;
            }

            // try to find matches
            final List matches = missing.getReportEntries(op2);

            // An allowed op with no report entries is still returned, paired with no revision.
            if (matches.isEmpty()) {
                return new KeyedValue(op2, null);
            }
            final DiffHunk selectedRevision = (DiffHunk) matches.get(0);
            return new KeyedValue(op2, selectedRevision);
        }
        return null;
    }
}
