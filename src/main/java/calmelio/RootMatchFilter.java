package calmelio;

final class RootMatchFilter
    implements Matcher
{

    RootMatchFilter(FileTreeView filetreeview, DirectoryNode2 directorynode)
    {
        baseNode = directorynode;
    }

    /**
     * Matches unmodified files whose topmost ancestor is baseNode. The modified check covers only
     * ancestors above the direct parent.
     */
    public final boolean matches(Object obj)
    {
        FileNode2 filenode = (FileNode2)obj;
        if(filenode.isModified())
            return false;
        DirectoryNode2 directorynode = filenode.getParent();
        DirectoryNode2 directorynode1 = directorynode.getParent();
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

    private DirectoryNode2 baseNode;
}
