/*
 * Popup event for a tree row that keeps the clicked TreePath and row, with coordinates stored in
 * screen space.
 */
package calmelio;

import java.awt.Point;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

final class TreePopupEvent extends UnderlineMarker
  implements PathLocation
{
  private final TreePath path;
  private final int row;

  /**
   * The click point is converted from the tree's coordinates to screen coordinates before the
   * event is built. The button value is passed on as the constructor's modifierKeys.
   */
  public static TreePopupEvent create(int clientX, int clientY, int button, TreePath path, int row, JTree tree)
  {
    Point point = new Point(clientX, clientY);
    SwingUtilities.convertPointToScreen(point, tree);
    return new TreePopupEvent(point.x, point.y, button, path, row);
  }

  private TreePopupEvent(int x, int y, int modifierKeys, TreePath path, int row)
  {
    super(x, y, modifierKeys);

    // A null path is refused; row is stored as given, without any check.
    this.path = Preconditions.requireNonNull(path);
    this.row = row;
  }

  public final TreePath getPath()
  {
    return this.path;
  }

  public final int getRow() {
    return this.row;
  }
}
