/*
 * Turns a set of files or root selections into a refresh scope and queues a RefreshJob step for it
 * on a TaskChain. When the chain applies the step, it shows a progress message and hands the scope
 * to the ComparisonRunner. Files lead to a non-recursive refresh of their parent directories,
 * climbing past parents whose state is not NORMAL, MODULE or ROOT. Whole directories are refreshed
 * recursively.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

public final class RefreshJob implements Applier
{
    public static void scheduleRefresh(WorkingDirectoryNode root, Collection collection, ComparisonRunner runner, TaskChain chain)
    {
        SelectionSource scope;

        // An empty collection refreshes the whole root; otherwise only the files' parent
        // directories are refreshed, without recursion.
        if (collection.isEmpty())
        {
            scope = FileSelection.forEntry(root);
        }
        else
        {
            Set files = new HashSet();
            collectParents(collection, files);
            scope = FileSelection.forEntriesNonRecursive(files);
        }

        submitRefresh(scope, runner, chain);
    }


    /**
     * o is iterated as RootFileSelection elements. A selection without files contributes its base
     * directory, moved up past removed or missing directories. Once any directory is contributed,
     * only those directories are refreshed recursively and the collected file parents are not
     * used.
     */
    public static void scheduleNodes(Object o, ComparisonRunner runner, TaskChain chain)
    {
        Set directories = new HashSet();
        Set files = new HashSet();

        for (Iterator i = _Iterable.iterator(o); i.hasNext();)
        {
            RootFileSelection selection = (RootFileSelection)i.next();
            List list = selection.getFiles();

            if (list.isEmpty())
            {
                // Directories are kept in a Set, so a base reached from several selections is
                // refreshed once.
                directories.add(findRoot(selection.getBase()));
            }
            else
            {
                collectParents(list, files);
            }
        }

        SelectionSource scope;
        if (directories.isEmpty())
        {
            scope = FileSelection.forEntriesNonRecursive(files);
        }
        else
        {
            scope = FileSelection.forEntries(directories);
        }

        submitRefresh(scope, runner, chain);
    }


    private final SelectionSource scope;
    private final ComparisonRunner task;

    public static void submitRefresh(SelectionSource scope, ComparisonRunner runner, TaskChain chain)
    {
        chain.addStep(new RefreshJob(scope, runner), 10, true);
    }


    private RefreshJob(SelectionSource scope, ComparisonRunner task)
    {
        Preconditions.requireNonNull(scope);
        Preconditions.requireNonNull(task);

        this.scope = scope;
        this.task = task;
    }


    public void apply(DoubleListener arguments, Selectable output)
    {
        // The progress text is cleared with null in finally, so it does not stay visible when the
        // run throws.
        arguments.accept(DialogText.appendEllipsisSpaced("Refreshing"));
        try
        {
            task.run(true, scope, arguments, output);
        }
        finally
        {
            arguments.accept(null);
        }
    }


    private static WorkingDirectoryNode findRoot(WorkingDirectoryNode root)
    {
        DirectoryState state = root.getState();
        WorkingDirectoryNode parent;

        // Climbs while the directory is REMOVE_ONLY or MISSING and has a parent, so the result is
        // the nearest ancestor in another state, or the top node if every ancestor is in one of
        // those states.
        if ((state == DirectoryState.REMOVE_ONLY || state == DirectoryState.MISSING) && (parent = root.getParent()) != null)
        {
            root = findRoot(parent);
        }

        return root;
    }


    private static void collectParents(Collection collection, Collection into)
    {
        for (Iterator i = collection.iterator(); i.hasNext();)
        {
            WorkingFileNode file = (WorkingFileNode)i.next();
            WorkingDirectoryNode root = file.getParent();
            addParentChain(root, into);
        }
    }


    private static void addParentChain(WorkingDirectoryNode parent, Collection into)
    {
        if (parent == null)
        {
            return;
        }

        // Every parent is added, and the climb continues past it unless its state is NORMAL,
        // MODULE or ROOT. For example, a file whose parent is in another state and whose
        // grandparent is NORMAL contributes both directories.
        into.add(parent);

        DirectoryState state = parent.getState();
        if (state != DirectoryState.NORMAL && state != DirectoryState.MODULE && state != DirectoryState.ROOT)
        {
            addParentChain(parent.getParent(), into);
        }
    }
}
