/*
 * Adds a tree path and its row index to a paintable area.
 */
package calmelio;

import javax.swing.tree.TreePath;

interface PathLocation extends PaintableArea
{
  public TreePath getPath();

  public int getRow();
}
