/*
 * Target of a drop onto a tree: tells whether a path accepts a drop and performs the drop of files
 * from one path to another.
 */
package calmelio;

import java.util.List;

import javax.swing.tree.TreePath;

public interface TreeDropReceiver
{
    boolean canDrop(TreePath path);

    void drop(TreePath sourcePath, List files, TreePath targetPath, int dropAction);
}
