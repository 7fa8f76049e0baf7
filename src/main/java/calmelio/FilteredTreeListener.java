/*
 * Keeps a filtered list of repository entries for whatever tree node is selected, and shows that
 * list in a panel. Each change of selection rebuilds the list from the selected node's entry. The
 * three flags decide which items are gathered and whether sub-entries are walked. filterItems then
 * narrows the stored list by label for display. Changing a flag does not rebuild the list;
 * applyFilter has to be called after it.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class FilteredTreeListener implements TreeSelectionListener {
	private final NodeTreeModel tree;

	private final TreeViewController panel;

	private final BranchTagIconProvider filter;

	private boolean includeExtras;

	private boolean filterMatches;

	private boolean recursive;

	/**
	 * Stays null until the first applyFilter. filterItems treats null as an empty list.
	 */
	private List filtered;

	public FilteredTreeListener(NodeTreeModel tree, SelectableList component, BranchTagIconProvider filter) {
		this.tree = tree;
		this.filter = filter;
		// Registers with the tree's selection model, so that every selection change calls
		// valueChanged.
		tree.getTreeListener().addTreeSelectionListener(this);
		this.panel = TreeViewController.create(new ListProvider(this), component, "Filter");
	}

	public final void valueChanged(TreeSelectionEvent e) {
		applyFilter();
	}

	public final void setIncludeExtras(boolean includeExtras) {
		this.includeExtras = includeExtras;
	}

	public final void setFilterMatches(boolean filterMatches) {
		this.filterMatches = filterMatches;
	}

	public final void setRecursive(boolean recursive) {
		this.recursive = recursive;
	}

	public final void applyFilter() {
		// A missing selection, or a selected node that is not a RepositoryTreeNode, clears the
		// list to empty instead of leaving the old results in place.
		TreeNodeBase selected = TreeSelections.getSingleSelectedNode(this.tree.getTreeListener());
		if (!(selected instanceof RepositoryTreeNode)) {
			updateDisplay(Collections.EMPTY_LIST);
			return;
		}
		EntryListSource entry = ((RepositoryTreeNode) selected).getRepositoryEntry();
		ArrayList matches = new ArrayList();
		collectMatches(entry, matches, this.filterMatches, this.includeExtras, this.recursive);
		updateDisplay(matches);
	}

	public final JComponent getComponent() {
		return this.panel.getComponent();
	}

	/**
	 * The list is stored before the reload, because the reload reads it back through filterItems.
	 */
	private void updateDisplay(List filtered) {
		this.filtered = filtered;
		this.panel.reload();
	}

	/**
	 * Visits the entry depth first. For each entry it adds the added items that the filter
	 * enables, then every removed item, and then recurses into each added item. The recursion
	 * covers all added items, including ones the filter rejected. For example, if A adds B and C
	 * and only C is enabled, the output is C, A's removed items, then B's results, then C's
	 * results.
	 */
	private void collectMatches(EntryListSource entry, List target, boolean filterMatches, boolean includeExtras,
			boolean recursive) {
		List added = entry.getAddedItems();
		if (filterMatches) {
			for (int i = 0; i < added.size(); i++) {
				EntryListSource sub = (EntryListSource) added.get(i);
				if (filter.isEnabled(sub)) {
					target.add(sub);
				}
			}
		}
		if (includeExtras) {
			target.addAll(entry.getRemovedItems());
		}
		if (!recursive) {
			return;
		}
		for (int i = 0; i < added.size(); i++) {
			EntryListSource sub = (EntryListSource) added.get(i);
			collectMatches(sub, target, filterMatches, includeExtras, recursive);
		}
	}

	/**
	 * If no icon filter is available, the whole list is returned as a read-only view. Otherwise a
	 * new list is built that keeps only the entries whose label the filter accepts. The items must
	 * be Labelled.
	 */
	static List filterItems(FilteredTreeListener listener, IconFactory iconFactory) {
		if (listener.filtered == null) {
			return Collections.EMPTY_LIST;
		}
		StringFilter filter;
		if ((filter = iconFactory.createIcon(false, false)) == null) {
			return Collections.unmodifiableList(listener.filtered);
		}
		List ret = new ArrayList(listener.filtered.size());
		for (Labelled src : (List<Labelled>) listener.filtered) {
			if (filter.accepts(src.getLabel())) {
				ret.add(src);
			}
		}
		return ret;
	}
}
