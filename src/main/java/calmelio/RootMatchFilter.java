/*
 * Matcher that accepts unmodified file nodes whose topmost ancestor directory is the base node
 * given at construction.
 */
package calmelio;

final class RootMatchFilter
    implements Matcher
{

    RootMatchFilter(FileTreeView filetreeview, WorkingDirectoryNode directorynode)
    {
        baseNode = directorynode;
    }

    public final boolean matches(Object obj)
    {
        WorkingFileNode filenode = (WorkingFileNode)obj;
        if(filenode.isModified())
            return false;
        // The parent itself is not tested; the walk checks the grandparent and up, stops at the
        // root and compares that root to baseNode by identity.
        WorkingDirectoryNode directorynode = filenode.getParent();
        WorkingDirectoryNode directorynode1 = directorynode.getParent();
        do
        {
            if(directorynode1 == null)
                break;
            if(directorynode1.isModified())
                return false;
            directorynode = directorynode1;
            directorynode1 = directorynode.getParent();
        } while(true);
        return directorynode == baseNode;
    }

    private WorkingDirectoryNode baseNode;
}
