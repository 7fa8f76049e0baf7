/*
 * An action that compares a single selected working file with a revision. The constructor sets the
 * icon, creates and shows a CompareDialog straight away, and configures a filter. isSelectable
 * requires one item that the filter accepts, and applySelection hands that item to a new
 * NodeEventHandler. getWorker exposes the dialog to other package code.
 */
package calmelio;

public final class RepositoryWalker extends SelectionDependentAction
{
    private final CompareDialog worker;
    private final MainWindow config;
    private final FilterFlags filter;

    public RepositoryWalker(MainWindow window)
    {
        this.config = Preconditions.requireNonNull(window);
        setSmallIcon(IconCache.getInstance().getCompareIcon());
        this.worker = new CompareDialog(window.getPreferencesStore());
        this.worker.show();
        this.filter = new FilterFlags();
        this.filter.allowH();
        this.filter.allowB();
        this.filter.allowG();
        this.filter.allowE();
    }

    protected final boolean isSelectable(TreeTableSelectionHandler selectionHandler, ChangeContext context)
    {
        if (context == null)
        {
            return false;
        }

        WorkingFileNode item = null;

        // A null single item disables the action before the filter is consulted.
        item = context.getSingleItem();

        if (item == null)
        {
            return false;
        }

        return this.filter.accept(context.getSelection());
    }

    protected final void applySelection(TreeTableSelectionHandler selectionHandler, ChangeContext context)
    {
        NodeEventHandler handler = new NodeEventHandler(this, this.config, context);

        // The item is looked up again here rather than kept from isSelectable.
        handler.compareWithRevision(context.getSingleItem());
    }

    static CompareDialog getWorker(RepositoryWalker walker)
    {
        return walker.worker;
    }
}
