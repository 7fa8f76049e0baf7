/*
 * Adapts file-tree nodes to TreeStore for DirectoryTreeModel. Children of a node are listed from
 * the file system through the owning model, nodes are built from File objects, and a node is
 * ordered against a File by comparing their file names under case folding.
 */
package calmelio;

import java.io.File;
import java.util.Collections;
import java.util.List;

final class FileTreeModel
    implements TreeStore
{

    FileTreeModel(DirectoryTreeModel owner)
    {
        this.owner = owner;
    }


    public final List childrenOf(TreeNodeBase node)
    {
        FileTreeNode fileNode;
        // A node whose getDescription is false gets the shared immutable empty list, so no
        // directory listing is done for it.
        if (!(fileNode = (FileTreeNode)node).getDescription()) {
            return Collections.EMPTY_LIST;
        }
        File file = fileNode.getFile();
        return DirectoryTreeModel.listFilesOf(owner, file);
    }


    public final void insert(TreeNodeBase node, int index, TreeNodeBase child)
    {
        FileTreeNode fileNode;
        (fileNode = (FileTreeNode)node).insertChild(index, (FileTreeNode)child);
    }


    public final void link(TreeNodeBase node, TreeNodeBase child)
    {
        FileTreeNode fileNode;
        (fileNode = (FileTreeNode)node).addChild((FileTreeNode)child);
    }


    public final int compare(Object node, Object obj)
    {
        File file = (File)obj;
        TreeNodeBase nodeBase = (TreeNodeBase)node;
        // The second argument must be a File and the first a FileTreeNode, or a ClassCastException
        // is thrown.
        return CaseFolding.compare(((FileTreeNode)node).getFile().getName(), file.getName());
    }


    public final boolean contains(TreeNodeBase node, Object obj)
    {
        // No node is ever reported as already containing the object.
        return false;
    }


    public final TreeNodeBase nodeFor(Object obj)
    {
        File file;
        FileTreeNode fileNode = FileTreeNode.fromFile(file = (File)obj);
        return fileNode;
    }

    private DirectoryTreeModel owner;
}
