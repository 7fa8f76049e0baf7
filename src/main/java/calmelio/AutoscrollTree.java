/*
 * Extends JTree with drag autoscrolling, popup menus from a pluggable provider, tooltips taken
 * from the cell renderer, optional type-ahead, and recursive expansion helpers. The constructor
 * must run on the event thread; it installs the shared renderer and the copy action. initialize()
 * must be called afterwards: it hooks the model and the expansion listener and enables mouse
 * events so processMouseEvent receives them. Popup clicks and the menu key both lead to
 * showPopupAt. The expansion helpers share expansionDepth, so a nested expandRecursively call
 * returns at once.
 */
package calmelio;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.text.Position;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class AutoscrollTree extends JTree implements Autoscroll {
	/**
	 * One renderer instance shared by every tree, created once in the static block.
	 */
	private static final TreeCellRenderer defaultRenderer;
	private PopupMenuProvider popupProvider;
	private boolean popupEnabled;
	private boolean typeAheadDisabled;
	/**
	 * Above zero while expandRecursively or expandToDepth is expanding; expandRecursively checks
	 * it to avoid starting a second, nested recursion.
	 */
	private transient int expansionDepth;


	static {
		defaultRenderer = new StatusTreeCellRenderer();
	}


	public AutoscrollTree(NodeTreeModel model) {
		this((TreeModel) model);
	}


	public AutoscrollTree(TreeModel model) {
		super(model);
		EdtUtils.assertEventThread();

		setCellRenderer(defaultRenderer);
		setLargeModel(true);

		TreeCopyAction.install(this);
	}


	/**
	 * Each inset is the part of the tree outside the viewport on that side plus a margin. Example:
	 * height 600, row height 16, visible y 100 and height 300 gives margin min(max(32,20),200)=32,
	 * so top=100+32=132 and bottom=600-100-300+32=232; a side touching the tree edge gets 0.
	 */
	public final Insets getAutoscrollInsets() {
		int padding;
		int top;
		int left;
		int bottom;
		int right;
		int height = getHeight();
		int width = getWidth();
		int margin = Math.min(padding = Math.max(2 * getRowHeight(), 20), height / 3);
		int hMargin = width / 2;
		Rectangle bounds = getVisibleRect();

		Preconditions.check((top = bounds.y > 0 ? bounds.y + margin : 0) >= 0, "");
		Preconditions.check((left = bounds.x > 0 ? bounds.x + hMargin : 0) >= 0, "");
		Preconditions.check((bottom = bounds.y + bounds.height < height ? (height - bounds.y - bounds.height) + margin : 0) >= 0, "");
		Preconditions.check((right = bounds.x + bounds.width < width ? (width - bounds.x - bounds.width) + hMargin : 0) >= 0, "");
		return new Insets(top, left, bottom, right);
	}


	/**
	 * Scrolls at most one step, half the margin and at least 1 (row height 16 gives margin 32 and
	 * step 16), per call. It scrolls vertically when the pointer is within the margin of the top
	 * or bottom edge. It scrolls horizontally toward the closest row only as far as that row
	 * reaches past the view.
	 */
	public final void autoscroll(Point pt) {
		int padding = Math.max(2 * getRowHeight(), 20);
		int vMargin = Math.min(padding, getHeight() / 3);
		int hMargin = Math.min(padding, getWidth() / 3);
		int scrollStepY = Math.max(vMargin / 2, 1);
		int scrollStepX = Math.max(hMargin / 2, 1);
		int rowIndex = getClosestRowForLocation(pt.x, pt.y);
		Rectangle rowBounds;
		if (rowIndex < 0)
			rowBounds = null;
		else {
			rowBounds = getPathBounds(this.getPathForRow(rowIndex));
			if (rowIndex > 0 && pt.y < rowBounds.y + rowBounds.height)
				ComponentUtils.expandBounds(this.getPathBounds(this.getPathForRow(rowIndex - 1)), rowBounds);

			if (rowIndex + 1 < this.getRowCount())
				ComponentUtils.expandBounds(this.getPathBounds(this.getPathForRow(rowIndex + 1)), rowBounds);
		}
		// An empty tree has no closest row, so there is nothing to scroll toward.
		if (rowBounds == null) return;

		Rectangle visibleRect = getVisibleRect();
		int visibleX = visibleRect.x;
		int visibleY = visibleRect.y;
		if (pt.y < visibleRect.y + vMargin) visibleRect.y -= scrollStepY;
		else if (pt.y > visibleRect.y + visibleRect.height - vMargin) visibleRect.y += scrollStepY;

		// Pointer in the left half: scroll left by the row's overhang, capped at the step. With
		// view x 50 and row x 20 it moves 16 to 34; with row x 40 it moves only 10.
		if (pt.x < visibleRect.x + visibleRect.width / 2) visibleRect.x -= Math.min(Math.max(visibleRect.x - rowBounds.x, 0), scrollStepX);
		else visibleRect.x += Math.min(Math.max(rowBounds.x + rowBounds.width - visibleRect.x - visibleRect.width, 0), scrollStepX);

		// Clamp so the rectangle stays inside the tree; without this, steps near the edges could
		// ask for negative or oversized offsets.
		visibleRect.x = Math.max(0, Math.min(getWidth() - visibleRect.width, visibleRect.x));
		visibleRect.y = Math.max(0, Math.min(getHeight() - visibleRect.height, visibleRect.y));
		// Only scroll when the position changed, to avoid a repaint on every autoscroll tick.
		if (visibleRect.x != visibleX || visibleRect.y != visibleY) scrollRectToVisible(visibleRect);
	}


	/**
	 * On a popup trigger, a plain click on an unselected row first selects that row through
	 * synthetic press, release and click events. It then shows the popup at the click point. The
	 * original event is always passed on afterwards.
	 */
	protected final void processMouseEvent(MouseEvent event) {
		if (MenuUtil.isPopupTrigger(this, event)) {
			this.requestFocusInWindow();
			// These modifiers extend the selection, so a click with them leaves the current
			// selection alone; macOS excludes Ctrl from the mask.
			int mask = PlatformInfo.isMacOs() ? InputEvent.SHIFT_MASK : InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK;
			// a plain popup click first selects the row under the cursor unless it is already selected
			if ((event.getModifiers() & mask) == 0) {
				// Outside every row this is -1, which never matches a selected row, so the
				// synthetic events are still sent.
				int rowHit = this.getRowForLocation(event.getX(), event.getY());
				boolean insideSelection = false;
				int[] selectionRows = this.getSelectionRows();
				if (selectionRows != null)
					for (int row : selectionRows) {
						if (rowHit == row) {
							insideSelection = true;
							break;
						}
					}
				if (!insideSelection) {
					super.processMouseEvent(MenuUtil.createMouseEvent(this, event, MouseEvent.MOUSE_PRESSED));
					super.processMouseEvent(MenuUtil.createMouseEvent(this, event, MouseEvent.MOUSE_RELEASED));
					super.processMouseEvent(MenuUtil.createMouseEvent(this, event, MouseEvent.MOUSE_CLICKED));
				}
			}
			// Uses a 1x1 rectangle so showPopupAt's visibility test reduces to whether the click
			// point is visible.
			if (this.showPopupAt(new Rectangle(event.getX(), event.getY(), 1, 1)))
				event.consume();
		}
		super.processMouseEvent(event);
	}


	/**
	 * The menu key opens the popup at the selected node's row bounds only when a single selected
	 * node is returned; the key event still goes to JTree.
	 */
	protected final void processKeyEvent(KeyEvent event) {
		if (MenuUtil.isMenuKey(this, event)) {
			TreeNodeBase node = TreeSelections.getSingleSelectedNode(this);
			if (node != null)
				this.showPopupAt(this.getPathBounds(node.getPath()));
		}
		super.processKeyEvent(event);
	}


	@Override
	public final void setCellRenderer(TreeCellRenderer renderer) {
		super.setCellRenderer(renderer);
	}


	@Override
	public final TreePath getNextMatch(String prefix, int startingRow, Position.Bias bias) {
		return this.typeAheadDisabled ? null : super.getNextMatch(prefix, startingRow, bias);
	}


	@Override
	protected final void setExpandedState(TreePath path, boolean state) {
		// without root handles the root cannot be collapsed
		if (state || this.getShowsRootHandles() || path.getLastPathComponent() != treeModel.getRoot())
			super.setExpandedState(path, state);
	}


	@Override
	public final String getToolTipText(MouseEvent e) {
		if (e != null) {
			Point p = e.getPoint();
			int selRow = getRowForLocation(p.x, p.y);
			TreeCellRenderer r = getCellRenderer();
			if (selRow != -1 && r != null) {
				TreePath path = getPathForRow(selRow);
				Object o = path.getLastPathComponent();
				Component rComponent = r.getTreeCellRendererComponent
						(this, o, isRowSelected(selRow), isExpanded(selRow), getModel().isLeaf(o), selRow, true);
				if (rComponent instanceof JComponent) {
					Rectangle rowBounds = getPathBounds(path);
					((JComponent) rComponent).setBounds(rowBounds);
					// The renderer's tooltip expects coordinates relative to the cell, so the
					// point is shifted by the row's origin.
					p.translate(-rowBounds.x, -rowBounds.y);
					MouseEvent newE = new MouseEvent(rComponent, e.getID(), e.getWhen(), e.getModifiers(),
							p.x, p.y, e.getClickCount(), e.isPopupTrigger());
					return ((JComponent) rComponent).getToolTipText(newE);
				}
			}
		}
		return null;
	}


	public final PopupMenuProvider getPopupProvider() { return popupProvider; }


	public final void setPopupProvider(PopupMenuProvider popupProvider) { this.popupProvider = popupProvider; }


	public final void setPopupEnabled(boolean popupEnabled) { this.popupEnabled = popupEnabled; }


	public final void setTypeAheadDisabled(boolean typeAheadDisabled) { this.typeAheadDisabled = typeAheadDisabled; }


	public final void setSingleSelection() {
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}


	public final void setDiscontiguousSelection() {
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	}


	/**
	 * With expand true every non-leaf descendant is expanded; with false only chains of single
	 * children are followed. The last path component must be a TreeNodeBase.
	 */
	public final void expandRecursively(TreePath path, boolean expand) {
		if (this.expansionDepth > 0) return;
		TreeNodeBase node = (TreeNodeBase) path.getLastPathComponent();
		++this.expansionDepth;
		try {
			this.expandChildren(node, expand);
		} finally { --this.expansionDepth; }
	}


	/**
	 * levels 1 expands just this node, 2 also its non-leaf children, and so on. The counter is
	 * raised only around expandPath, so listener-triggered recursive expansion is suppressed for
	 * each node.
	 */
	public final void expandToDepth(TreeNodeBase node, int levels) {
		if (levels < 1) return;
		++this.expansionDepth;
		try {
			this.expandPath(node.getPath());
		} finally { --this.expansionDepth; }
		if (levels < 2) return;
		List<TreeNodeBase> children = (List<TreeNodeBase>) node.getChildList();
		for (TreeNodeBase child : children)
			if (!getModel().isLeaf(child))
				this.expandToDepth(child, levels - 1);
	}


	/**
	 * Actions without a keystroke are skipped; removing the old binding first leaves the stroke
	 * mapped to this action only.
	 */
	public final void rebindAction(SmartAction action) {
		KeyStroke accel = action.getKeyStroke();
		if (accel == null) return;
		this.unregisterKeyboardAction(accel);
		this.registerKeyboardAction(action, accel, JComponent.WHEN_FOCUSED);
	}


	/**
	 * Calling this twice adds a second expansion listener.
	 */
	public final void initialize() {
		TreeModel model = getModel();
		NodeTreeModel pfModel = model instanceof NodeTreeModel ? (NodeTreeModel) model : null;
		if (pfModel != null)
			pfModel.setTreeListener(this);
		this.addTreeExpansionListener(new RecursiveExpandListener(this));
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}


	public final void clearToolTipText() {
		setToolTipText("");
	}


	/**
	 * Expands the node before looking at its children. Example with A→B→{C,D} and expand false: A
	 * and B are expanded, then B's two children stop the walk, leaving C and D collapsed.
	 */
	private void expandChildren(TreeNodeBase node, boolean expand) {
		this.expandPath(node.getPath());
		TreeModel model = this.getModel();
		int childCount = model.getChildCount(node);
		if (childCount == 0)
			return;
		// without full expansion only single-child chains are followed
		if (!expand && childCount > 1)
			return;
		for (int i = 0; i < childCount; ++i) {
			TreeNodeBase child = (TreeNodeBase) model.getChild(node, i);
			if (!model.isLeaf(child))
				this.expandChildren(child, expand);
		}
	}


	/**
	 * Returns true only when a provider returns a popup and rowBounds touches the visible area;
	 * the popup opens at the rectangle's top-left corner.
	 */
	private boolean showPopupAt(Rectangle rowBounds) {
		PopupMenuProvider popupProvider = this.popupProvider;
		if (popupProvider == null) return false;

		JPopupMenu popup = popupProvider.getPopupMenu();
		if (popup == null)
			return false;
		if (getVisibleRect().intersects(rowBounds))
			popup.show(this, rowBounds.x, rowBounds.y);
		else return false;

		return true;
	}


	/**
	 * Package-level access to popupEnabled, which no method of this class reads.
	 */
	static boolean isPopupEnabled(AutoscrollTree tree) { return tree.popupEnabled; }


}
