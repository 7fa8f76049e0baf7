/*
 * Highlight shape for one tree path, built from the path's bounds in screen coordinates. getRow
 * always answers 0.
 */
package calmelio;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

final class TreePathBounds extends HighlightShape implements PathLocation {
    private final TreePath path;

    public TreePathBounds(TreePath path, JTree object) {
        super(toScreenBounds(path, object));
        this.path = path;
    }

    private static Rectangle toScreenBounds(TreePath path, JTree object) {
        // Only the origin is converted; width and height stay as the tree reports them.
        Rectangle r = object.getPathBounds(path);
        Point location = r.getLocation();
        SwingUtilities.convertPointToScreen(location, object);
        r.x = location.x;
        r.y = location.y;
        return r;
    }

    public final TreePath getPath() {
        return path;
    }

    public final int getRow() {
        return 0;
    }
}
