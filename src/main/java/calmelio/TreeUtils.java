/*
 * Static helpers over the working-copy tree of directory and file nodes. Roots and managed top
 * directories are found by following parent links. Files are collected by recursing through
 * getFiles and getDirectories. Slash-separated paths from a root down to a node are built by
 * walking parents upward and prepending labels, and a node that is not below the given root ends
 * in an error rather than a wrong path.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

public final class TreeUtils
{
    /**
     * Follows parent links until a node has none and returns that node, which is the input itself
     * when it has no parent.
     */
    public static WorkingDirectoryNode findRoot(WorkingDirectoryNode node)
    {
        WorkingDirectoryNode result;
        for(result = node; result.getParent() != null; result = result.getParent());
        return result;
    }
    
    /**
     * The root's own files are always included. With skipNestedRoots, a subdirectory that is a
     * root or module is skipped together with everything below it, but the root itself is not
     * checked.
     */
    public static void collectFiles(WorkingDirectoryNode root, boolean skipNestedRoots, Collection files)
    {
        // A directory's own files are added before its subdirectories are visited.
        for(Iterator i = root.getFiles().iterator(); i.hasNext(); files.add(((WorkingFileNode)i.next())));
        for(Iterator i = root.getDirectories().iterator(); i.hasNext();)
        {
            WorkingDirectoryNode dir = (WorkingDirectoryNode)i.next();
            if(!skipNestedRoots || !dir.isRootOrModule())
                collectFiles(dir, skipNestedRoots, files);
        }
        
    }
    
    /**
     * Lists every file below root as a RemoteFilePath relative to it, nested roots included. The
     * 10000 is only an initial capacity.
     */
    public static Collection collectAllFiles(WorkingDirectoryNode root)
    {
        ArrayList files = new ArrayList(10000);
        collectRemotePaths(root, RemotePath.ROOT, files);
        return files;
    }

    /**
     * Root joins only when its state is NORMAL. A tree walk then adds whatever FilteredCollector
     * accepts.
     */
    public static Collection collectChangedFiles(WorkingDirectoryNode root)
    {
        Collection result = new ArrayList();
        if(root.getState() == DirectoryState.NORMAL)
            result.add(root);
        TreeWalker walker = new TreeWalker(root, new ChildrenGetter(), new ItemListAdapter());
        walker.walk(new FilteredCollector(result));
        return result;
    }
    
    /**
     * An empty path returns root. Returns null if any segment is missing, or is a root or module
     * while skipNestedRoots is set.
     */
    public static WorkingDirectoryNode findNodeByPath(WorkingDirectoryNode root, RepositoryPath path, boolean skipNestedRoots)
    {
        WorkingDirectoryNode node = root;
        String names[] = PathSegments.segments(path);
        int count = names.length;
        for(int j = 0; j < count; j++)
        {
            String name = names[j];
            WorkingDirectoryNode child;
            if((child = (WorkingDirectoryNode)TreeNodes.findChildNode(node, name)) == null)
                return null;
            // Example: with skipNestedRoots set, path a/b gives null when b is a module, even
            // though b exists.
            if(skipNestedRoots && child.isRootOrModule())
                return null;
            node = child;
        }
        
        return node;
    }
    
    /**
     * Builds one repository path per file relative to root. A single buffer is reused across
     * files, which relies on buildRelative emptying it each time. The capacity is at least 1 even
     * for an empty collection.
     */
    public static Set toPathSet(Collection files, WorkingDirectoryNode root)
    {
        StringBuffer path = new StringBuffer(100);
        Set result = new IdentityHashSet(EqualityMatcher.LOOSE, Math.max(files.size(), 1));
        for(Iterator i = files.iterator(); i.hasNext(); result.add(RepositoryEntryPath.fromString(buildRelative(((WorkingFileNode)i.next()), root, path))));
        return result;
    }
    
    public static String relativePath(WorkingFileNode node, WorkingDirectoryNode root)
    {
        return buildRelative(node, root, new StringBuffer(100));
    }
    
    /**
     * Returns RemotePath.ROOT when dir is root itself.
     */
    public static RemotePath relativeRemotePath(WorkingDirectoryNode root, WorkingDirectoryNode dir)
    {
        return (RemotePath)pathBetween(root, (FileNode)dir);
    }
    
    /**
     * The cast holds because pathBetween yields a RemoteFilePath for files.
     */
    public static RemoteFilePath relativeRepoPath(WorkingDirectoryNode root, WorkingFileNode file)
    {
        return (RemoteFilePath)pathBetween(root, (FileNode)file);
    }
    
    /**
     * Walks from the node up to root, prepending '/' and then each label, so file x in root/a
     * gives "/a/x". If the walk runs out of parents before meeting root, AppRuntimeException names
     * both nodes.
     */
    private static RepoPath pathBetween(WorkingDirectoryNode root, FileNode st)
    {
        Preconditions.requireNonNull(root);
        Preconditions.requireNonNull(st);
        if(st == root)
            return RemotePath.ROOT;
        StringBuffer buffer = new StringBuffer(200);
        FileNode current;
        for(current = st; current != root; current = current.getParent())
        {
            if(current == null)
                throw new AppRuntimeException((new StringBuffer()).append("Entry '").append(st).append("' not within root '").append(root).append("'").toString());
            buffer.insert(0, current.getLabel());
            buffer.insert(0, '/');
        }
        
        String path = buffer.toString();
        // Directories parse to RemotePath and files become RemoteFilePath, which the casts in the
        // callers depend on.
        if(st instanceof WorkingDirectoryNode)
            return RemotePath.parse(path);
        else
            return RemoteFilePath.create(path);
    }
    
    /**
     * Walks the tree from root with walkChildren and hands the nodes to the callback.
     */
    public static void forEachNode(WorkingDirectoryNode root, ObjectConsumer callback)
    {
        TreeWalker walker = new TreeWalker(root, new ChildrenGetter(), new ItemListAdapter());
        walker.walkChildren(callback);
    }
    
    /**
     * For each RootFileSelection, climbs from its root to the highest managed ancestor and adds
     * the file set reported for that directory. Null sets are skipped, and the HashSet merges
     * duplicates across selections.
     */
    public static Set collectPaths(Object list)
    {
        Set files = new HashSet();
        for(Iterator j = _Iterable.iterator(list); j.hasNext();)
        {
            RootFileSelection selection;
            WorkingDirectoryNode topDirectory = findTopDirectory((selection = (RootFileSelection)j.next()).getRoot());
            Set selectedFiles;
            if((selectedFiles = selection.getFileSet(topDirectory)) != null)
                files.addAll(selectedFiles);
        }
        return files;
    }
    
    // Walks up to the highest ancestor that is still managed.
    private static WorkingDirectoryNode findTopDirectory(WorkingDirectoryNode bottom)
    {
        boolean managed;
        // The starting node must be managed; Preconditions.check is given that test.
        Preconditions.check(managed = bottom.getState().isManaged(), "");
        WorkingDirectoryNode result = bottom;
        // Example: starting at c in a/b/c, with a unmanaged and b and c managed, the climb returns
        // b. It stops at the first unmanaged ancestor or at the top of the tree.
        for(WorkingDirectoryNode current = result.getParent(); current != null && current.getState().isManaged(); current = result.getParent())
            result = current;
        
        return result;
    }
    
    /**
     * The nodes without the null that stands for a file not in the tree.
     */
    public static Collection flatten(Set nodes)
    {
        // Copies into a new HashSet first, so the caller's set keeps its null.
        Set result = new HashSet(nodes);
        result.remove(null);
        return result;
    }

    /**
     * Takes the top directory from the first file's parent and builds every path against it. A
     * file outside that top reaches a null parent and fails requireNonNull in buildRelative. An
     * empty collection returns the shared immutable empty set.
     */
    public static Set pathsOf(Collection files)
    {
        Iterator iterator;
        if(!(iterator = files.iterator()).hasNext())
            return Collections.EMPTY_SET;
        else
            return toPathSet(files, findTopDirectory(((WorkingFileNode)iterator.next()).getParent()));
    }
    
    /**
     * A node's files come before its subdirectories. Each subdirectory's path is resolved from the
     * parent path plus its label, so file x in a/b gets path a/b plus x.
     */
    private static void collectRemotePaths(WorkingDirectoryNode node, RemotePath path, Collection files)
    {
        for(Iterator i = node.getFiles().iterator(); i.hasNext(); files.add(RemoteFilePath.createRelative(path, ((WorkingFileNode)i.next()).getLabel())));
        for(Iterator i = node.getDirectories().iterator(); i.hasNext();)
        {
            WorkingDirectoryNode dir;
            RemotePath dirPath = RemotePath.resolve(path, (dir = (WorkingDirectoryNode)i.next()).getLabel());
            collectRemotePaths(dir, dirPath, files);
        }
        
    }
    
    /**
     * For each node up to root, inserts '/' at the front and the label right after it, so file x
     * in root/a builds "/a/x". The buffer must be empty on entry. requireNonNull stops a walk that
     * passes the top of the tree without meeting root.
     */
    private static String buildRelative(WorkingFileNode node, WorkingDirectoryNode root, StringBuffer path)
    {
        for(FileNode current = node; current != root; current = current.getParent())
        {
            Preconditions.requireNonNull(current);
            path.insert(0, '/');
            path.insert(1, current.getLabel());
        }
        
        return StringUtils.toStringAndClear(path);
    }
}
