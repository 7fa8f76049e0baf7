/*
 * Keeps the selected item and its hunk in step with the caret of a side-by-side compare panel.
 * caretUpdate and the public selectors funnel into changeSelection, which stores the item and its
 * hunk list, matches the requested hunk to that list, calls the subclass's applySelection and then
 * every SelectionBinding. The notifying flag drops any selection change raised while that runs.
 * highlightRow then asks the panel to select the hunk's first block on the active side.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Tracks the current item and its diff hunk and follows caret movements in the left and right
 * editors of a compare panel.
 */
public abstract class SelectionTracker implements CaretListener
{
    /**
     * SelectionBinding entries, updated after each selection change in the order they were added.
     */
    private final List listeners;
    private final SideBySideComparePanel sourceHolder;

    private Object currentItem;
    /**
     * The item model's hunk list for currentItem; null when no item is selected.
     */
    private List currentItems;

    /**
     * True while applySelection and the bindings run; selection changes requested meanwhile are
     * ignored.
     */
    private boolean notifying;

    public abstract ReportCache getItemModel();

    public abstract List getItems();

    public abstract boolean isSelectable(Object message);

    protected abstract void applySelection(Object message, DiffHunk revision);

    protected SelectionTracker(final SideBySideComparePanel sourceHolder)
    {
        listeners = new ArrayList();
        this.sourceHolder = Preconditions.requireNonNull(sourceHolder);

        // Both editors report here, so a caret move on either side re-syncs the hunk.
        sourceHolder.getLeftEditor().getEditor().addCaretListener(this);
        sourceHolder.getRightEditor().getEditor().addCaretListener(this);
    }

    public final void caretUpdate(final CaretEvent event)
    {
        // With no current item, caret moves change nothing.
        if (currentItem == null)
        {
            return;
        }

        final CaretHunkPosition or;
        or = computeSelection();

        changeSelection(currentItem, or.getHead());
    }

    public final Object getCurrentItem()
    {
        return currentItem;
    }

    public final CaretHunkPosition computeSelection()
    {
        if (currentItems == null)
        {
            return new CaretHunkPosition(null, null, null);
        }
        else
        {
            EditorViewport viewport;

            if ((viewport = sourceHolder.getActiveEditor()) == null)
            {
                viewport = sourceHolder.getLeftEditor();
            }

            final boolean useLeft;
            useLeft = viewport == sourceHolder.getLeftEditor() ? true : false;

            TextBlockLine block;
            block = viewport.getCaretToken();

            if (block == null)
            {
                return new CaretHunkPosition(null, null, null);
            }

            DiffHunk before = null;
            final List inRange = new ArrayList();

            final int caret;
            caret = block.getLineIndex();

            for (final DiffHunk hunk : (List<DiffHunk>) currentItems)
            {
                final int start;
                start = useLeft ? hunk.getLeftStart() : hunk.getRightStart();

                final int end;
                end = useLeft ? hunk.getLeftEnd() : hunk.getRightEnd();

                // The early return relies on the hunks being ordered by start on the side in use;
                // min and max keep the test valid when start exceeds end.
                if (caret < Math.min(start, end))
                {
                    return new CaretHunkPosition(before, inRange, hunk);
                }
                else if (caret >= Math.min(start, end) && caret <= Math.max(start, end))
                {
                    inRange.add(hunk);
                }
                else
                {
                    before = hunk;
                }
            }

            if (currentItems.isEmpty() && !currentItems.isEmpty())
            {
                before = (DiffHunk) currentItems.get(currentItems.size() - 1);
            }

            // Reached when no hunk starts after the caret, so the third value is null.
            return new CaretHunkPosition(before, inRange, null);
        }
    }

    /**
     * Unlike updateSelection, changes the selection with no sameness check before highlighting.
     */
    public final void selectItem(final Object report, final DiffHunk hunk)
    {
        changeSelection(report, hunk);
        highlightRow(sourceHolder, hunk);
    }

    public final void addListener(final SelectionBinding listener)
    {
        listeners.add(listener);
    }

    protected final void updateSelection(final Object message, final DiffHunk revision,
        final boolean forceNotify)
    {
        if (notifying)
        {
            return;
        }

        final CaretHunkPosition or;
        or = computeSelection();

        // Nothing to do when the item is unchanged and the requested hunk is null or already under
        // the caret.
        if (message == currentItem && (revision == null || or.getRevisions().contains(revision)))
        {
            return;
        }

        DiffHunk newRevision;

        if (message != null)
        {
            // A hunk that is not among the item's entries is replaced by its first entry, or null
            // when the item has none.
            if (!getItemModel().getReportEntries(message).contains(revision))
            {
                List hunks;
                hunks = getItemModel().getReportEntries(message);

                if (hunks.size() > 0)
                {
                    newRevision = (DiffHunk) hunks.get(0);
                }
                else
                {
                    newRevision = null;
                }
            }
            else
            {
                newRevision = revision;
            }
        }
        else
        {
            newRevision = null;
        }

        // Second check on the resolved hunk, which may differ from the requested one.
        if (currentItem == message && or.getRevisions().contains(newRevision))
        {
            return;
        }

        changeSelection(message, newRevision);
        highlightRow(sourceHolder, newRevision);
    }

    private void changeSelection(final Object newItem, final DiffHunk newRevision)
    {
        if (notifying)
        {
            return;
        }

        currentItem = newItem;
        currentItems = newItem != null ? getItemModel().getReportEntries(newItem) : null;

        DiffHunk newRevision0;
        newRevision0 = newRevision;

        if (currentItems != null)
        {
            // A null hunk or one already in the list is kept; otherwise the first entry with the
            // same span per DiffHunk.isSameSpan replaces it, and null is used when none matches.
            if (newRevision0 == null || currentItems.contains(newRevision0))
            {
                // accept the revision as found
            }
            else
            {
                final DiffHunk newRevision1;
                newRevision1 = newRevision0;
                newRevision0 = null;

                for (final Iterator it = currentItems.iterator(); it.hasNext(); )
                {
                    final DiffHunk revision = (DiffHunk) it.next();

                    if (DiffHunk.isSameSpan(newRevision1, revision))
                    {
                        newRevision0 = revision;
                        break;
                    }
                }
            }
        }
        else
        {
            newRevision0 = null;
        }

        // Set before applySelection so caret moves caused by the callbacks cannot re-enter; the
        // finally clears it even when a binding throws.
        notifying = true;

        try
        {
            applySelection(newItem, newRevision0);

            for (final Iterator it = listeners.iterator(); it.hasNext(); )
            {
                final SelectionBinding binding;
                binding = (SelectionBinding) it.next();
                binding.update();
            }
        }
        finally
        {
            notifying = false;
        }
    }

    private static void highlightRow(final SideBySideComparePanel comparePanel, final DiffHunk revision)
    {
        if (revision == null)
            return;

        boolean leftSide;
        // Left side unless the right editor is active, so no active editor means left.
        leftSide = comparePanel.getActiveEditor() != comparePanel.getRightEditor();

        DiffBlock side;
        side = leftSide ? revision.getLeftSide() : revision.getRightSide();

        // A hunk with no block on that side is not highlighted.
        if (side == null)
            return;

        MergeView view1;
        // A panel without a selected state is rejected here.
        view1 = Preconditions.requireNonNull(comparePanel.getSelectedState());

        ManagedDocument document;
        document = leftSide ? view1.getLeftPane() : view1.getRightPane();

        LinePair block;
        block = DiffUtil.findFirst(document, side);

        // When no block is found in the document, no pending selection is set.
        if (block != null)
        {
            comparePanel.setPendingSelection(document, block);
        }
    }
}
