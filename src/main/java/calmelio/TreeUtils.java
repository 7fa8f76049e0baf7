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
     * Returns the topmost ancestor, or the node itself when it has no parent.
     */
    public static DirectoryNode2 findRoot(DirectoryNode2 node)
    {
        DirectoryNode2 result;
        for(result = node; result.getParent() != null; result = result.getParent());
        return result;
    }
    
    /**
     * The root's own files are always included. With skipConflicts, a conflicted subdirectory is
     * skipped together with everything below it, but the root itself is not checked.
     */
    public static void collectFiles(DirectoryNode2 root, boolean skipConflicts, Collection files)
    {
        for(Iterator i = root.getFiles().iterator(); i.hasNext(); files.add(((FileNode2)i.next())));
        for(Iterator i = root.getDirectories().iterator(); i.hasNext();)
        {
            DirectoryNode2 dir = (DirectoryNode2)i.next();
            if(!skipConflicts || !dir.hasConflict())
                collectFiles(dir, skipConflicts, files);
        }
        
    }
    
    /**
     * Paths are relative to root and start from RemotePath.ROOT. The large initial capacity avoids
     * regrowth on big trees.
     */
    public static Collection collectAllFiles(DirectoryNode2 root)
    {
        ArrayList files = new ArrayList(10000);
        collectRemotePaths(root, RemotePath.ROOT, files);
        return files;
    }

    public static Collection collectChangedFiles(DirectoryNode2 root)
    {
        Collection result = new ArrayList();
        // The root is included only when its state is NORMAL. The walker's collector decides for
        // every other node.
        if(root.getState() == FileStatus2.NORMAL)
            result.add(root);
        TreeWalker walker = new TreeWalker(root, new ChildrenGetter(), new ItemListAdapter());
        walker.walk(new FilteredCollector(result));
        return result;
    }
    
    /**
     * An empty path returns root. Returns null if any segment is missing, or is conflicted while
     * skipConflicts is set.
     */
    public static DirectoryNode2 findNodeByPath(DirectoryNode2 root, RepositoryPath path, boolean skipConflicts)
    {
        DirectoryNode2 node = root;
        String names[] = PathSegments.segments(path);
        int count = names.length;
        for(int j = 0; j < count; j++)
        {
            String name = names[j];
            DirectoryNode2 child;
            if((child = (DirectoryNode2)TreeNodes.findChildNode(node, name)) == null)
                return null;
            if(skipConflicts && child.hasConflict())
                return null;
            node = child;
        }
        
        return node;
    }
    
    public static Set toPathSet(Collection files, DirectoryNode2 root)
    {
        StringBuffer path = new StringBuffer(100);
        // Capacity is at least 1 so an empty collection still gets a valid set.
        Set result = new IdentityHashSet(EqualityMatcher.LOOSE, Math.max(files.size(), 1));
        // One buffer serves every file. buildRelative clears it after each path.
        for(Iterator i = files.iterator(); i.hasNext(); result.add(RepositoryPath2.fromString(buildRelative(((FileNode2)i.next()), root, path))));
        return result;
    }
    
    public static String relativePath(FileNode2 node, DirectoryNode2 root)
    {
        return buildRelative(node, root, new StringBuffer(100));
    }
    
    /**
     * The cast holds because pathBetween yields a RemotePath for directories.
     */
    public static RemotePath relativeRemotePath(DirectoryNode2 root, DirectoryNode2 dir)
    {
        return (RemotePath)pathBetween(root, (FileNode)dir);
    }
    
    /**
     * The cast holds because pathBetween yields a RepositoryPath3 for files.
     */
    public static RepositoryPath3 relativeRepoPath(DirectoryNode2 root, FileNode2 file)
    {
        return (RepositoryPath3)pathBetween(root, (FileNode)file);
    }
    
    /**
     * Returns ROOT when st is root, and throws if st is not under root. Each label is prefixed
     * with '/', so root/a/b.txt gives "/a/b.txt".
     */
    private static RepoPath pathBetween(DirectoryNode2 root, FileNode st)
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
        // Directories parse to RemotePath and files become RepositoryPath3, which the casts in the
        // callers depend on.
        if(st instanceof DirectoryNode2)
            return RemotePath.parse(path);
        else
            return RepositoryPath3.create(path);
    }
    
    public static void forEachNode(DirectoryNode2 root, ObjectConsumer callback)
    {
        TreeWalker walker = new TreeWalker(root, new ChildrenGetter(), new ItemListAdapter());
        walker.walkChildren(callback);
    }
    
    /**
     * Union of the file sets of all selections, each resolved from its top managed directory. A
     * selection with a null set adds nothing.
     */
    public static Set collectPaths(Object list)
    {
        Set files = new HashSet();
        for(Iterator j = _Iterable.iterator(list); j.hasNext();)
        {
            FileSelection2 selection;
            DirectoryNode2 topDirectory = findTopDirectory((selection = (FileSelection2)j.next()).getRoot());
            Set selectedFiles;
            if((selectedFiles = selection.getFileSet(topDirectory)) != null)
                files.addAll(selectedFiles);
        }
        return files;
    }
    
    // Walks up to the highest ancestor that is still managed.
    private static DirectoryNode2 findTopDirectory(DirectoryNode2 bottom)
    {
        boolean managed;
        Preconditions.check(managed = bottom.getState().isManaged(), "");
        DirectoryNode2 result = bottom;
        for(DirectoryNode2 current = result.getParent(); current != null && current.getState().isManaged(); current = result.getParent())
            result = current;
        
        return result;
    }
    
    /**
     * The nodes without the null that stands for a file not in the tree.
     */
    public static Collection flatten(Set nodes)
    {
        Set result = new HashSet(nodes);
        result.remove(null);
        return result;
    }

    /**
     * Every file is resolved against the top directory of the first one. An empty input returns
     * the shared immutable empty set.
     */
    public static Set pathsOf(Collection files)
    {
        Iterator iterator;
        if(!(iterator = files.iterator()).hasNext())
            return Collections.EMPTY_SET;
        else
            return toPathSet(files, findTopDirectory(((FileNode2)iterator.next()).getParent()));
    }
    
    private static void collectRemotePaths(DirectoryNode2 node, RemotePath path, Collection files)
    {
        for(Iterator i = node.getFiles().iterator(); i.hasNext(); files.add(RepositoryPath3.createRelative(path, ((FileNode2)i.next()).getLabel())));
        for(Iterator i = node.getDirectories().iterator(); i.hasNext();)
        {
            DirectoryNode2 dir;
            RemotePath dirPath = RemotePath.resolve(path, (dir = (DirectoryNode2)i.next()).getLabel());
            collectRemotePaths(dir, dirPath, files);
        }
        
    }
    
    /**
     * Each ancestor's label is inserted right after a new leading '/', building "/a/b.txt" from
     * the leaf upward. A node outside root hits a null parent and fails the precondition. The
     * buffer is cleared so it can be reused.
     */
    private static String buildRelative(FileNode2 node, DirectoryNode2 root, StringBuffer path)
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
