/*
 * Chooses the hunk that "previous difference" moves to. createItem looks first inside the current
 * item, using the selection or caret. If that gives nothing, it walks back through the loaded
 * items to the nearest allowed one and takes its last hunk.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

/**
 * The step to the previous difference: the hunk before the lowest selected one, else the hunk
 * before the caret, else the last hunk of an earlier item.
 */
public final class ParentRevisionLocator extends SelectionBinding
{
    public ParentRevisionLocator(final SelectionTracker context, final Resettable handle)
    {
        super(context, handle);
    }

    protected KeyedValue createItem(final Object op, final CaretHunkPosition selection, final List desired,
        final List loadedOps, final ReportCache missing)
    {
        // Selected hunks win over the caret. With selected hunks at indices 2 and 4 of desired,
        // minIndex is 2 and hunk 1 is returned.
        if (!selection.getRevisions().isEmpty())
        {
            int minIndex = Integer.MAX_VALUE;
            for (final Iterator j = selection.getRevisions().iterator(); j.hasNext();)
            {
                final int index = desired.indexOf(j.next());
                // Every selected hunk must be one of the desired hunks.
                Preconditions.check(index >= 0, "");
                minIndex = Math.min(minIndex, index);
            }
            // When the topmost selected hunk is the first, minIndex is 0 and the search falls
            // through to the earlier items.
            if (minIndex > 0)
            {
                return new KeyedValue(op, (DiffHunk) desired.get(minIndex - 1));
            }
        }
        else if (selection.getFirst() != null)
        {
            return new KeyedValue(op, selection.getFirst());
        }
        else if (selection.getLast() == null && !desired.isEmpty())
        {
            return new KeyedValue(op, (DiffHunk) desired.get(desired.size() - 1));
        }

        // If op is not in loadedOps, indexOf gives -1, the loop never runs and null is returned.
        for (int i = loadedOps.indexOf(op); i > 0; --i)
        {
            final Object op2 = loadedOps.get(i - 1);
            if (!isAllowed(op2))
            {
                continue;
            }
            final List matches = missing.getReportEntries(op2);
            // The earlier item is returned even when it has no hunks, paired with a null hunk.
            return new KeyedValue(op2, matches.isEmpty() ? null : (DiffHunk) matches.get(matches.size() - 1));
        }
        return null;
    }
}
