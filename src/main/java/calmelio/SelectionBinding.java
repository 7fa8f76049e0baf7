package calmelio;

import java.util.List;

/**
 * One step of the difference navigation of a SelectionTracker: after each selection change it
 * finds the item and hunk the step leads to and tells its handle, and it selects them on demand.
 */
public abstract class SelectionBinding
{
    private final SelectionTracker tracker;
    private final Resettable handle;
    private KeyedValue target;

    protected SelectionBinding(SelectionTracker tracker, Resettable handle)
    {
        this.tracker = Preconditions.requireNonNull(tracker);
        this.handle = Preconditions.requireNonNull(handle);
        tracker.addListener(this);
    }

    /**
     * The target for the current item op: desired holds its hunks, loadedOps all items of the
     * tracker, whose hunks the cache gives. Null when there is none.
     */
    protected abstract KeyedValue createItem(Object op, CaretHunkPosition selection, List desired,
        List loadedOps, ReportCache missing);

    protected final boolean isAllowed(Object op)
    {
        return tracker.isSelectable(op);
    }

    /**
     * Called by the tracker after each selection change. Without a current item there is no
     * target.
     */
    public final void update()
    {
        final Object op = tracker.getCurrentItem();
        final ReportCache cache = tracker.getItemModel();
        target = op == null ? null
            : createItem(op, tracker.computeSelection(), cache.getReportEntries(op), tracker.getItems(), cache);
        handle.reset();
    }

    public final boolean isSelected()
    {
        return target != null;
    }

    public final void locate()
    {
        if (target != null)
        {
            tracker.selectItem(target.getItem(), target.getHunk());
        }
    }
}
