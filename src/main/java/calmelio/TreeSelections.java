/*
 * Helpers for an AutoscrollTree's selection. Selected nodes are read as the last components of the
 * selected paths. A node is selected by expanding its parent and scrolling to it. Another helper
 * finds the path a given number of rows away from a path.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Utility methods for tree selections.
 */
public final class TreeSelections {
  /**
   * Returns the selected node, if one single node is selected, otherwise null.
   */
  public static TreeNodeBase getSingleSelectedNode(AutoscrollTree tree) {
    List selected = getSelectedNodes(tree);
    if (selected.size() == 1) {
      return (TreeNodeBase)selected.get(0);
    }
    return null;
  }

  public static List getSelectedNodes(AutoscrollTree tree) {
    final TreePath[] paths = tree.getSelectionModel().getSelectionPaths();
    if (paths == null) {
      // With no selection the shared immutable empty list is returned, so callers must not add to
      // the result.
      return Collections.EMPTY_LIST;
    }
    List selected = new ArrayList(paths.length);
    for (TreePath path : paths) {
      Object lastPathComponent = path.getLastPathComponent();
      if (lastPathComponent != null) {
        selected.add(lastPathComponent);
      }
    }
    return selected;
  }

  public static void selectNode(AutoscrollTree tree, TreeNodeBase node) {
    if (node == null) {
      // A null node clears the selection.
      tree.setSelectionPath(null);
      return;
    }
    TreePath path = node.getPath();
    TreePath parentPath = path.getParentPath();
    if (parentPath != null) {
      // The parent is expanded so that the node is shown in the tree before it is selected and
      // scrolled to.
      tree.expandPath(parentPath);
    }
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }

  public static TreePath getPathAtOffset(TreePath currentPath, int offset, AutoscrollTree tree) {
    Preconditions.requireNonNull(tree);
    if (currentPath == null) {
      return null;
    }
    int selectedIndex = tree.getRowForPath(currentPath);
    // A path with no row, such as one under a collapsed ancestor, gives null.
    if (selectedIndex < 0) {
      return null;
    }
    // getPathForRow returns null when the target row is out of range, for example an offset of +1
    // from the last row.
    return tree.getPathForRow(selectedIndex + offset);
  }
}
