package calmelio;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Timer;
import javax.swing.tree.TreePath;

/**
 * Drop target of a tree. While a {@link TreeSelectionTransferable} is dragged over the tree, the
 * subclass's drop location is painted over it, and a collapsed node the pointer rests on is
 * expanded. The nodes expanded this way are collapsed again one by one when the drag leaves the
 * tree or is dropped; a drop is handed to the subclass after that, with the tree scrolled so that
 * the drop target stays in place.
 */
public abstract class TreeDropHandler extends GlassPaneOverlay
{
	protected final AutoscrollTree tree;

	/** Expands the hovered node (StopDragHandler). */
	private final Timer hoverTimer;

	/** Collapses the remembered nodes, then runs the pending drop (CollapseStepTimer). */
	private final Timer collapseTimer;

	/** The nodes expanded by hovering, the latest first, so children collapse before parents. */
	private final List<TreePath> expandedPaths = new LinkedList<TreePath>();

	private TreePath hoverPath;

	private Runnable pendingDrop;

	protected TreeDropHandler(AutoscrollTree tree) {
		super(tree);
		this.tree = tree;
		hoverTimer = new Timer(1000, new StopDragHandler(this));
		hoverTimer.setRepeats(false);
		collapseTimer = new Timer(100, new CollapseStepTimer(this));
		new DropTarget(tree, DnDConstants.ACTION_MOVE, new TreeDropTargetListener(this), true);
	}

	/**
	 * Returns where the dragged data would be dropped at the point, or null when it can't be dropped
	 * there. The location's row is the drop zone: -1 above, 0 into, 1 below its path.
	 */
	protected abstract PathLocation findTarget(Point loc, TreeSelectionTransferable tst);

	protected abstract void dropOn(TreePath target, List sources, TreePath source, int zone);

	static void resetState(TreeDropHandler handler) {
		handler.hoverTimer.stop();
	}

	static void clearPendingDrop(TreeDropHandler handler, Runnable drop) {
		handler.pendingDrop = drop;
	}

	static Runnable getPendingDrop(TreeDropHandler handler) {
		return handler.pendingDrop;
	}

	static Timer getAutoScrollTimer(TreeDropHandler handler) {
		return handler.collapseTimer;
	}

	static List<TreePath> getExpandedPaths(TreeDropHandler handler) {
		return handler.expandedPaths;
	}

	static void clearDropTarget(TreeDropHandler handler, TreePath hoverPath) {
		handler.hoverPath = hoverPath;
	}

	static void clearDropTargetAlt(TreeDropHandler handler, PathLocation location) {
		handler.setSelection(location);
	}

	/**
	 * Shows the drop location under the pointer, and restarts the hover timer when the pointer
	 * moved to another node.
	 */
	static void handleDragOver(TreeDropHandler handler, DropTargetDragEvent event) {
		TreeSelectionTransferable tst = TreeSelectionTransferable.fromDragEvent(event);
		Point loc = event.getLocation();
		PathLocation location = tst == null ? null : handler.findTarget(loc, tst);
		handler.setSelection(location);

		TreePath hovered = tst == null ? null : handler.tree.getPathForLocation(loc.x, loc.y);
		if (!Comparisons.equalsNullSafe(hovered, handler.hoverPath)) {
			handler.hoverPath = hovered;
			handler.hoverTimer.restart();
		}

		if (location == null)
			event.rejectDrag();
		else
			event.acceptDrag(DnDConstants.ACTION_MOVE);
	}

	/**
	 * Accepts the drop when there is a drop location, keeps the nodes leading to its path
	 * expanded and lets the collapse timer run the drop.
	 */
	static void handleDrop(TreeDropHandler handler, DropTargetDropEvent event) {
		handler.hoverPath = null;
		handler.setSelection(null);
		TreeSelectionTransferable tst = TreeSelectionTransferable.fromTransferable(event.getTransferable());
		Point loc = event.getLocation();
		PathLocation location = tst == null ? null : handler.findTarget(loc, tst);
		if (location == null) {
			event.rejectDrop();
			return;
		}
		event.acceptDrop(DnDConstants.ACTION_MOVE);

		TreePath path = location.getPath();
		for (Iterator<TreePath> it = handler.expandedPaths.iterator(); it.hasNext();) {
			if (it.next().isDescendant(path))
				it.remove();
		}
		handler.pendingDrop = new DragScrollTask(handler, path, loc.x, handler.tree.getPathBounds(path).getLocation(),
			loc.y, handler.tree.getLocation(), tst, location.getRow(), event.getDropAction());
		handler.collapseTimer.setInitialDelay(0);
		handler.collapseTimer.start();
		event.dropComplete(true);
	}

	/**
	 * Expands the node the pointer rests on, when it is collapsed and has children, and remembers
	 * it for collapsing it again.
	 */
	static void expandOnHover(TreeDropHandler handler) {
		TreePath path = handler.hoverPath;
		if (path == null || handler.tree.isExpanded(path) || handler.tree.getModel().isLeaf(path.getLastPathComponent()))
			return;
		handler.tree.expandPath(path);
		if (handler.tree.isExpanded(path))
			handler.expandedPaths.add(0, path);
	}
}
