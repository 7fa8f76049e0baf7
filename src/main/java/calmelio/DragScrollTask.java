/*
 * Runnable that shifts the tree's location to make up for how far the target path moved since the
 * drag began. The location is clamped to the viewport, and then the owner's dropOn is called with
 * the transferable's paths, the target path and the row.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.tree.TreePath;

final class DragScrollTask implements Runnable {

	private TreePath		path;
	private int 					startX;
	private Point 					startPoint;
	private int 					startY;
	private Point 					viewPoint;
	private TreeSelectionTransferable transferable;
	private int 					row;
	private int 					column;
	private TreeDropHandler			owner;

	DragScrollTask(TreeDropHandler owner, TreePath path, int startX, Point startPoint,
				   int anchorY, Point anchorPoint, TreeSelectionTransferable tstf,
				   int row, int column) {
		this.owner = owner;
		this.path = path;
		this.startX = startX;
		this.startPoint = startPoint;
		this.startY = anchorY;
		this.viewPoint = anchorPoint;
		this.transferable = tstf;
		this.row = row;
		this.column = column;
	}


	@Override
	public final void run() {
		Point pathPoint = owner.tree.getPathBounds(path).getLocation();
		Point anchor = new Point(startX - startPoint.x + pathPoint.x, startY - startPoint.y + pathPoint.y);
		Rectangle visibleRect = owner.tree.getVisibleRect();
		Dimension entireSize = owner.tree.getSize();
		// Offset is start position minus the path's current position plus the saved view point.
		// Example: start y 100, path now at 160, view y -40 gives y -100.
		int x = startPoint.x - pathPoint.x + viewPoint.x;
		// The clamp allows positions between the viewport size minus the tree size and 0: visible
		// height 300 and tree height 1000 give -700 to 0.
		int y = startPoint.y - pathPoint.y + viewPoint.y;
		// keep the tree inside its viewport
		owner.tree.setLocation(Math.min(Math.max(x, visibleRect.width - entireSize.width), 0),
				Math.min(Math.max(y, visibleRect.height - entireSize.height), 0));
		// The drop runs only after the tree has been repositioned.
		owner.dropOn(transferable.getTreePath(), transferable.getPaths(), path, row);
	}


}
