/*
 * Describes what a CVS command works on: a root directory that owns the working copy, a base
 * directory where the command starts, and optionally selected files. groupByRoot builds one
 * selection per owning root for explicit files, and collectFiles builds file-less selections for a
 * directory and, when recursive, for the roots and modules below it. Callers then take paths
 * relative to the root or to another ancestor.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RootFileSelection 
{
    private static final Logger2 log = ProviderRegistry.lookup("sm.command.cvsFile.selection");

    /**
     * Groups all given files by their project root.
     */
    public static List groupByRoot(Collection files, boolean includeData)
    {
        Map selection = CustomHashMap.newIdentityMap();

        for (Iterator iter = files.iterator(); iter.hasNext();)
        {
            WorkingFileNode  file = (WorkingFileNode )iter.next();
            WorkingDirectoryNode root = file.getParent().findOwningDirectory(includeData);
            
            // A file with no owning directory is left out of every group; with debug logging on,
            // its path, its status and its whole parent chain are logged.
            if (root == null)
            {
                if (log.isDebugEnabled())
                {
                    log.debug(file.getFile().getAbsolutePath() + " (" + file.getStatus().getLabel() + ") has no root directory");
                    log.debug(" Parent directories:");
                    for (WorkingDirectoryNode parent = file.getParent(); parent != null; parent = parent.getParent())
                    {
                        log.debug("  " + parent.getFile().getAbsolutePath() + " (" + parent.getState().toString() + ")");
                    }
                }
                continue;
            }
            
            // Files that share a root go into one list in input order; for example, x and y under
            // R and z under S give two selections, R with [x, y] and S with [z].
            List list = (List)selection.get(root);
            if (list == null)
            {
                list = new ArrayList();
                selection.put(root, list);
            }
            
            list.add(file);
        }
        
        List list = new ArrayList();
        for (Iterator iter = selection.keySet().iterator(); iter.hasNext();)
        {
            WorkingDirectoryNode root = (WorkingDirectoryNode)iter.next();
            List selectedFiles = (List)selection.get(root);
            
            // The root doubles as the base, and the group's own list is handed over rather than
            // copied.
            list.add(new RootFileSelection(root, root, selectedFiles));
        }
        
        return list;
    }

    public static List collectFiles(WorkingDirectoryNode parent, boolean local, boolean recursive, boolean failInCvsRoot)
    {
        Preconditions.requireNonNull(parent);
        List all = new ArrayList();

        if (recursive)
        {
            // When parent is not its own owner, a file-less selection from that owner starting at
            // parent is added before the roots and modules found below.
            WorkingDirectoryNode owner = parent.findOwningDirectory(local);
            if (owner != null && owner != parent)
            {
                all.add(new RootFileSelection(owner, parent, Collections.EMPTY_LIST));
            }

            Iterator iter = new TreeIterator(parent, new ItemListAdapter());
            while (iter.hasNext())
            {
                WorkingDirectoryNode current = (WorkingDirectoryNode)iter.next();
                DirectoryState state = current.getState();
                // ROOT directories are always included. MODULE directories are included only when
                // local is set, or when failInCvsRoot is set and the owning directory found from
                // the module's parent is the CVS root directory.
                boolean included = state == DirectoryState.ROOT;
                if (state == DirectoryState.MODULE)
                {
                    if (local)
                    {
                        included = true;
                    }
                    else if (failInCvsRoot)
                    {
                        WorkingDirectoryNode ancestor = current.getParent().findOwningDirectory(true);
                        included |= ancestor.isCvsRootDir();
                    }
                }

                if (included)
                {
                    RootFileSelection selection = new RootFileSelection(current, current, Collections.EMPTY_LIST);
                    all.add(selection);
                }
            }
        }
        else
        {
            // Non-recursive case: a single selection from parent's owner starting at parent; the
            // constructor requires a non-null owner, so parent must have one.
            WorkingDirectoryNode owner = parent.findOwningDirectory(local);
            all.add(new RootFileSelection(owner, parent, Collections.EMPTY_LIST));
        }
        
        // Runs after both branches, so it also drops the owner selection added above if that owner
        // is the CVS root directory.
        if (failInCvsRoot)
        {
            removeCvsRootSelections(all);
        }
        
        return all;
    }

    /**
     * The owning directory; the remote paths of the base and of the files are measured from it.
     */
    private final WorkingDirectoryNode root;
    /**
     * The directory the selection starts at; it equals root for grouped files.
     */
    private final WorkingDirectoryNode base;
    /**
     * The selected files, held by reference; empty when the whole base is meant.
     */
    private final List files;

    private RootFileSelection(WorkingDirectoryNode root, WorkingDirectoryNode base, List files)
    {
        Preconditions.requireNonNull(root);
        Preconditions.requireNonNull(base);
        Preconditions.requireNonNull(files);

        this.root = root;
        this.base = base;
        this.files = files;
    }

    public final String toString()
    {
        // Prints the root path, the base path and the file count, for example "R, B, 2 files".
        StringBuffer sb = new StringBuffer(256);
        sb.append(root.getPath());
        sb.append(", ").append(base.getPath());
        sb.append(", ").append(files.size()).append(" files");
        
        return sb.toString();
    }

    public final WorkingDirectoryNode getRoot()
    {
        return root;
    }

    public final WorkingDirectoryNode getBase()
    {
        return base;
    }

    public final List getFiles()
    {
        return Collections.unmodifiableList(files);
    }

    /**
     * @return The base if no files are selected, otherwise the common ancestor of the selected files.
     */
    public final WorkingDirectoryNode getLastOrBase()
    {
        if (files.isEmpty())
        {
            return base;
        }
        // With files present, the result is cast to a directory node, so the files' common
        // ancestor is expected to be a directory.
        return (WorkingDirectoryNode)TreeNodes.findCommonAncestor(files);
    }

    public final boolean hasFiles()
    {
        return files.size() > 0;
    }

    /**
     * @return null for no files
     */
    public final Set getFileSet(WorkingDirectoryNode ancestor)
    {
        return (files.isEmpty())
            ? null
            : TreeUtils.toPathSet(files, ancestor);
    }

    /**
     * Returns the remote path for the root and base.
     */
    public final RemotePath getParent()
    {
        return TreeUtils.relativeRemotePath(root, base);
    }

    /**
     * Requires that the selection contains exactly one file.
     * @return The path to the file.
     */
    public final RemoteFilePath getSingleFile()
    {
        // Only a selection of exactly one file passes this check.
        Preconditions.check(files.size() == 1, "");
        
        WorkingFileNode  file = (WorkingFileNode )files.get(0);
        return TreeUtils.relativeRepoPath(root, file);
    }


    public final Collection getFilteredFiles(EntryFilter filter)
    {
        return getFilteredFiles(root, filter);
    }
    
    public final Collection getFilteredFiles(WorkingDirectoryNode ancestor, EntryFilter filter)
    {
        Collection all = new ArrayList(files.size());
        for (Iterator iter = files.iterator(); iter.hasNext();)
        {
            WorkingFileNode  file = (WorkingFileNode)iter.next();
    
            // A null filter accepts every file; otherwise only files whose status the filter
            // accepts are kept.
            if (!(filter != null && !filter.accept(file.getStatus())))
            {
                RemoteFilePath path = TreeUtils.relativeRepoPath(ancestor, file);
                all.add(path);
            }
        }
        
        return all;
    }

    private static void removeCvsRootSelections(Collection all)
    {
        for (Iterator iter = all.iterator(); iter.hasNext();)
        {
            RootFileSelection selection = (RootFileSelection)iter.next();
            // Removal goes through the iterator so the collection can be changed while it is
            // walked.
            if (selection.root.isCvsRootDir())
            {
                iter.remove();
            }
        }
    }

}
