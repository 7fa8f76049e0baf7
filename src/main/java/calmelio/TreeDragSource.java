package calmelio;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * This class manages drag operations originating from trees. It requires a
 * {@link AutoscrollTree} as the drag source and a {@link TreePathFilter} which
 * defines the criteria for accepting paths.
 */
public final class TreeDragSource {
	private final AutoscrollTree tree;
	private final TreePathFilter dragPolicy;

	/**
	 * Turns a tree into a drag source. If the current environment does not
	 * qualify, nothing happens. The drag mask is not used; moving is always
	 * the allowed drag action.
	 */
	public static void install(final AutoscrollTree tree, final int dragMask, final TreePathFilter dragPolicy) {
		// Drag support is installed only when JavaVersion.isAtLeast15 is true; otherwise the tree
		// gets no drag handling at all.
		if (!JavaVersion.isAtLeast15()) {
			return;
		}
		// The dragMask argument is ignored and ACTION_MOVE is passed instead. The new instance is
		// kept alive by the gesture handler registered on the tree.
		new TreeDragSource(tree, dragPolicy, DnDConstants.ACTION_MOVE);
	}

	/**
	 * Creates the drag source.
	 * 
	 * @param tree
	 *        the tree that acts as a drag source
	 * @param dragPolicy
	 *        the policy deciding whether a tree path may be dragged
	 * @param dragMask
	 *        the allowed drag actions
	 */
	private TreeDragSource(final AutoscrollTree tree, final TreePathFilter dragPolicy, final int dragMask) {
		// A null tree or policy makes Preconditions fail, which logs and throws, so nothing is
		// registered.
		this.tree = Preconditions.requireNonNull(tree);
		this.dragPolicy = Preconditions.requireNonNull(dragPolicy);

		DragAndDropSupport.addMouseHandler((JComponent) tree);
		DragAndDropSupport.enableDragList(tree);

		final DragGestureHandler recognizer = new DragGestureHandler(this);
		final DragSource dragSource = DragSource.getDefaultDragSource();
		dragSource.createDefaultDragGestureRecognizer(tree, dragMask, recognizer);
	}

	/**
	 * Creates an image for the drag image.
	 * 
	 * @param cursorPos
	 *        the position of the mouse pointer
	 * @param selectionPath
	 *        the current tree selection
	 * @param dragOffset
	 *        a populated point describing the offset of the image relative to
	 *        the mouse pointer
	 * @return the generated image
	 */
	private Image createDragImage(final Point cursorPos, final TreePath selectionPath, final Point dragOffset) {
		final Rectangle pathBounds = this.tree.getPathBounds(selectionPath);
		// The image has the size of the dragged cell. Premultiplied alpha keeps the
		// half-transparent pixels painted below.
		final BufferedImage img = new BufferedImage(pathBounds.width, pathBounds.height, BufferedImage.TYPE_4BYTE_ABGR_PRE);
		final Graphics2D g = (Graphics2D) img.getGraphics();
		try {
			// set the render format
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5F));

			// find the renderer and fill the rect to paint
			final TreeCellRenderer renderer = this.tree.getCellRenderer();
			final Object lastComponent = selectionPath.getLastPathComponent();
			// selected and hasFocus are passed as false, so the image shows the plain, unselected
			// look of the cell.
			final Component treeCellComponent =
				renderer.getTreeCellRendererComponent(this.tree, lastComponent, false, this.tree
					.isExpanded(selectionPath), this.tree.getModel().isLeaf(lastComponent), this.tree
					.getRowForPath(selectionPath), false);
			
				// paint the drag image
			
				// the cell bg must be set transparent explicitly
				treeCellComponent.setBackground(new Color(0, 0, 0, 0));
				// Only the size matters for painting into the image; the graphics origin stays at
				// the image's top left corner.
				treeCellComponent.setBounds(pathBounds);
				treeCellComponent.paint(g);				

		} finally {
			// Disposed in finally, so the graphics context is released even if the renderer
			// throws.
			g.dispose();
		}

		// set the offset of the drag image
		dragOffset.x = pathBounds.x - cursorPos.x;
		dragOffset.y = pathBounds.y - cursorPos.y;
		return img;
	}

	/**
	 * Handles the drag gesture and starts the actual drag operation. If the
	 * drag gesture is not applicable (e.g. multiple tree items chosen), nothing
	 * happens.
	 */
	static void handleDragGesture(final TreeDragSource source, final DragGestureEvent evt) {
		// Only a single selected path is dragged; zero or several selected items start nothing.
		if (source.tree.getSelectionCount() != 1) {
			return;
		}

		final Point cursorPos = evt.getDragOrigin();
		// The pointer must be over some row. The path that is dragged is the selection, not the
		// row under the pointer.
		if (source.tree.getPathForLocation(cursorPos.x, cursorPos.y) == null) {
			// drag start point doesn't hit any path
			return;
		}

		// Cannot be null here because exactly one path is selected.
		final TreePath selectionPath = Preconditions.requireNonNull(source.tree.getSelectionPath());

		if (selectionPath.getParentPath() == null) {
			// no dragging for root
			return;
		}

		if (!source.dragPolicy.accept(selectionPath)) {
			// do not drag if predicate rejects path
			return;
		}

		final TreeSelectionTransferable transferable = new TreeSelectionTransferable(selectionPath);
		// Without drag image support, the drag starts with no image, and a null cursor leaves the
		// choice to the drag source.
		if (DragSource.isDragImageSupported()) {
			final Point dragOffset = new Point();
			final Image dragImage = source.createDragImage(cursorPos, selectionPath, dragOffset);
			evt.startDrag(null, dragImage, dragOffset, transferable, null);
		} else {
			evt.startDrag(null, transferable, null);
		}
	}
}
