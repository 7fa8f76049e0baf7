/*
 * Builds view objects for a tree of ObjectNode items and tracks which targets are selected.
 * setRoot stores the root and clears the selection; refresh then rebuilds both maps by walking
 * down from the root. The walk creates a GraphNode for each item and a TreeNodeView for each of
 * its tree nodes, and descends only into items the filter accepts. Selection changes go through
 * addToSelection and removeFromSelection, and each change passes the selection list to every
 * registered HunksListener.
 */
package calmelio;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the tree nodes and item nodes built from a root item,
 * plus the list of currently selected nodes.
 *
 * <p>
 * The selection is updated by calls to <code>select</code>,
 * <code>addToSelection</code> and <code>toggle</code>; every change
 * is reported to the registered listeners.
 * </p>
 *
 */
public final class NodeTree {

	/**
	 * Maps each SortedTreeNode to its TreeNodeView; emptied and refilled on every refresh.
	 */
	private final Map nodesByPath = new HashMap();
	/**
	 * Maps each ObjectNode reached by addTree to its GraphNode.
	 */
	private final Map itemsByPath = new HashMap();
	private final List selection = new ArrayList();
	private final List listeners = new ArrayList();
	private final BranchFilter filter;
	private final NodeRenderer context;
	/**
	 * When false, ObjectNode targets are never added to the selection.
	 */
	private final boolean includeLeaves;
	private ObjectNode root;

	public NodeTree(
			NodeRenderer context,
			BranchFilter filter,
			boolean showFiles
	) {
		this.context =  Preconditions.requireNonNull(context);
		this.filter = Preconditions.requireNonNull(filter);
		this.includeLeaves = showFiles;
	}

	public final Collection getTreeNodes(){
		return nodesByPath.values();
	}

	public final Collection getItemNodes(){
		return itemsByPath.values();
	}

	/**
	 * Clears first, with one event per removed target, then adds; a null argument only clears.
	 */
	public final void select(TargetHolder selected) {
		clearSelection();
		if(selected != null) addToSelection(selected);
	}

	/**
	 * The selection is emptied directly here, so listeners get no event, and the maps keep their
	 * old views until refresh.
	 */
	public final void setRoot(ObjectNode root) {
		this.root = root;
		selection.clear();
	}

	public final List getSelection() {
		return Collections.unmodifiableList(selection);
	}

	/**
	 * Returns false and leaves both maps untouched when no root is set; otherwise it drops all
	 * previously built views before rebuilding.
	 */
	public final boolean refresh() {
		if(root == null) return false;

		nodesByPath.clear();
		itemsByPath.clear();

		addTree(root);
		return true;
	}

	public final TreeNodeView getNodeFor(SortedTreeNode node) {
		return (TreeNodeView)nodesByPath.get(node);
	}

	public final GraphNode getItemFor(ObjectNode item) {
		return (GraphNode)itemsByPath.get(item);
	}

	public final void addListener(HunksListener listener) {
		listeners.add(listener);
	}

	public final void addToSelection(TargetHolder selected) {
		Preconditions.requireNonNull(selected);

		// An already selected target is ignored without an event, so listeners hear only real
		// changes.
		if(getSelection().contains(selected)) return;
		if(!this.includeLeaves && selected instanceof ObjectNode) return;

		this.selection.add(selected);
		this.notifyListeners();
	}

	public final void toggle(TargetHolder object) {
		if(getSelection().contains(object)) {
			this.removeFromSelection(object);
		} else {
			addToSelection(object);
		}
	}

	public final void clearSelection() {
		// Iterates over a copy because removeFromSelection changes the list; each removal fires
		// its own event, so clearing three targets fires three events.
		ArrayList currentSelection = new ArrayList(this.selection);
		for(Iterator it = currentSelection.iterator(); it.hasNext();) {
			removeFromSelection((TargetHolder)it.next());
		}
	}

	/**
	 * Tree nodes are tested before items, so they win where bounds overlap; null means no view
	 * contains the point.
	 */
	public final TargetHolder nodeAt(int x, int y) {
		for(Iterator it = getTreeNodes().iterator(); it.hasNext();) {
			TreeNodeView treeNode = (TreeNodeView)it.next();

			if(treeNode.selectionBounds().contains(x, y)) {
				return treeNode.getNode();
			}
		}

		for(Iterator it = getItemNodes().iterator(); it.hasNext();) {
			GraphNode item = (GraphNode)it.next();
			Rectangle bounds = new Rectangle(
				item.getX(), item.getY(),
				item.getWidth(), item.getHeight()
			);
			if(bounds.contains(x, y)) return item.getNode();
		}

		return null;
	}

	private void removeFromSelection(TargetHolder selected) {
		Preconditions.requireNonNull(selected);
		boolean condition = getSelection().contains(selected);
		// Removing a target that is not currently selected fails this check.
		Preconditions.check(condition, "");
		this.selection.remove(selected);
		this.notifyListeners();
	}

	private void notifyListeners() {
		if(this.selection.size() > 0)
			this.selection.get(this.selection.size() - 1);

		for(Iterator it = this.listeners.iterator(); it.hasNext();) {
			HunksListener listener = (HunksListener)it.next();
			// Listeners receive the selection field itself, so they see any later changes to it.
			listener.onHunks(this.selection);
		}
	}

	/**
	 * The item passed in always gets a GraphNode; only children the filter accepts are visited, so
	 * a rejected item hides its whole subtree.
	 */
	private void addTree(ObjectNode modules) {
		GraphNode item = new GraphNode(modules, this, this.context);
		this.itemsByPath.put(modules, item);
		for(
			SortedTreeNode treeNode = modules.getFirstChild(); treeNode != null;
				treeNode = treeNode.getNext()
		) {
			TreeNodeView guiNode = new TreeNodeView(treeNode, this, this.context);
			this.nodesByPath.put(treeNode, guiNode);
			for(Iterator it = treeNode.getChildren().iterator(); it
				.hasNext();) {
				ObjectNode child = (ObjectNode)it.next();
				if(this.filter.accepts(child)) {
					addTree(child);
				}
			}
		}
	}

}
