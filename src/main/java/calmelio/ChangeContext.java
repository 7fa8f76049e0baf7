package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds a source node and a set of selected file items.
 */
public final class ChangeContext
{
    /**
     * Immutable snapshot of a selection. Common parent and status flags are computed once in the
     * constructor.
     */
    private final RepositoryRoot owner;
    private final ChangeSetNode source;
    private final ChangeSetNode secondary;
    private final WorkingDirectoryNode parent;
    private final TreeTableSelectionHandler listener;
    private final Set items;
    private final MainWindow context;
    private final NodeStatusFlags selection;
    private final boolean singleMode;
    private final boolean hasCommonParent;

    /**
     * secondary and parent may be null; all other references are required.
     */
    public ChangeContext(RepositoryRoot owner, boolean singleMode, ChangeSetNode source, ChangeSetNode secondary, WorkingDirectoryNode parent,
                         Set items, TreeTableSelectionHandler listener, MainWindow context)
    {
        Preconditions.requireNonNull(owner);
        Preconditions.requireNonNull(source);
        Preconditions.requireNonNull(listener);
        Preconditions.requireNonNull(items);
        Preconditions.requireNonNull(context);

        this.owner = owner;
        this.singleMode = singleMode;
        this.source = source;
        this.secondary = secondary;
        this.parent = parent;
        this.listener = listener;
        // Read-only view; callers of getItems cannot change the set through it.
        this.items = Collections.unmodifiableSet(items);
        this.context = context;

        // Computed once here, so later changes to the passed set are not reflected.
        this.hasCommonParent = sharesParent(this.items);

        this.selection = new NodeStatusFlags(items);
    }


    public RepositoryRoot getOwner()
    {
        return owner;
    }


    public ChangeSetNode getSource()
    {
        return source;
    }


    /**
     * Get the change set of the source node, which must be a change set node.
     */
    public MessageHolder getCurrentRevision()
    {
        // Fails the check if the source is not a change set node.
        Preconditions.check(source.isChangeSetNode(), "");
        return source.getChangeSet();
    }


    public WorkingDirectoryNode getFolder()
    {
        return source.getClassicDirectory();
    }


    public WorkingDirectoryNode getParentNode()
    {
        return parent;
    }


    public NodeStatusFlags getSelection()
    {
        return selection;
    }


    public MainWindow getContext()
    {
        return context;
    }


    public WorkingFileNode getSingleItem()
    {
        // Null unless in single mode with exactly one item; the item must be a WorkingFileNode.
        return singleMode && items.size() == 1 ? (WorkingFileNode)items.iterator().next() : null;
    }


    public TreeTableSelectionHandler getListener()
    {
        return listener;
    }


    /**
     * Unlike getSingleItem, this is also true when more than one item is present.
     */
    public boolean isSingleSelected()
    {
        return singleMode && items.size() > 0;
    }


    /**
     * Get the selected file items.  Note that the
     * selected file items can be located in different directories.
     */
    public Set getItems()
    {
        return items;
    }


    /**
     * Get all selected file items.  If no file items are selected,
     * collect the files of the source's location.
     */
    public List collectAll()
    {
        return collect(true, true, true);
    }


    /**
     * In single mode the secondary node is ignored, even if one was given.
     */
    public boolean hasSecondary()
    {
        return !singleMode && secondary != null;
    }


    /**
     * Get the selected file items.  If no file items are selected,
     * collect the files of the source's location.
     */
    public List collectFiles()
    {
        return collect(false, true, true);
    }


    /**
     * Only classic directory nodes qualify, and only when managed or flagged.
     */
    public boolean isRefreshable()
    {
        if (!source.isClassicDirectory())
        {
            return false;
        }

        WorkingDirectoryNode directory = source.getClassicDirectory();
        Preconditions.requireNonNull(directory);
        if (directory.getState().isManaged() || directory.isFlagged())
        {
            return true;
        }

        return false;
    }


    public List collectNone()
    {
        return collect(false, false, false);
    }


    public boolean isCommonParent()
    {
        return hasCommonParent;
    }


    public FileSyncContext createCommandEnvironment(RootFileSelection fileSelection)
    {
        ResultHandler3 access = context.getPreferencesStore();
        // The project's own settings (Project > Settings), as Commit takes them.
        ViewKey settings = ViewKey.of(owner.getConfig(), context.getApplication().getPreferences());
        return FileSyncContext.create(fileSelection.getRoot(), context.getCurrentDocument(), access, settings, context);
    }


    /**
     * Collect the items with the given options.
     */
    private List collect(boolean previous, boolean flipButtons, boolean recursive)
    {
        // With a selection only the previous flag is used; flipButtons and recursive apply only to
        // the fallback, which requires the source to have a location.
        if (items.size() > 0)
        {
            return RootFileSelection.groupByRoot(items, previous);
        }
        else
        {
            WorkingDirectoryNode directory = source.getLocation();
            Preconditions.requireNonNull(directory);
            return RootFileSelection.collectFiles(directory, previous, flipButtons, recursive);
        }
    }


    /**
     * True only for a non-empty collection whose files all have a non-null owning directory and
     * the very same instance (identity comparison). An empty collection gives false.
     */
    private static boolean sharesParent(Collection collection)
    {
        WorkingDirectoryNode parent = null;

        for (Iterator i = collection.iterator(); i.hasNext();)
        {
            WorkingFileNode file = (WorkingFileNode)i.next();
            WorkingDirectoryNode other = file.getParent().findOwningDirectory(false);

            if (other == null)
            {
                return false;
            }

            if (parent == null)
            {
                parent = other;
            }
            else if (other != parent)
            {
                return false;
            }
        }

        return parent != null;
    }
}
