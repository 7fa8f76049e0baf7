package calmelio;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog with a tree of titled pages on the left and the selected page on the right, above the OK
 * and Cancel buttons.
 */
public abstract class AbstractTreePage extends ButtonPanel implements TreeSelectionListener {

	private final TreeNodeBase root = new TreeNodeBase();
	private final List items = new ArrayList();
	private final CardPanel cards = new CardPanel();
	private JTree tree;

	protected AbstractTreePage() {
		cards.setListener(this);
	}

	/**
	 * Adds a page under the given parent item, or at the top level when the parent is null. The
	 * first page added is the one shown first.
	 */
	protected final LabeledComponentItem addPage(JComponent component, String title, LabeledComponentItem parent) {
		LabeledComponentItem item = new LabeledComponentItem(component, title);
		if (parent == null) {
			root.add(item);
		} else {
			parent.add(item);
		}
		items.add(item);
		cards.add(component);
		return item;
	}

	/**
	 * Built once, after all pages were added: every group is expanded and the first page selected.
	 */
	protected JComponent createContent() {
		tree = new JTree(root);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
		tree.addTreeSelectionListener(this);
		tree.setSelectionRow(0);

		JPanel panel = new JPanel(new BorderLayout(LayoutMetrics.getCurrent().getGapLarge(), 0));
		panel.add(new JScrollPane(tree), BorderLayout.WEST);
		panel.add(cards, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Shows the page of the selected item.
	 */
	public final void valueChanged(TreeSelectionEvent e) {
		TreePath path = e.getNewLeadSelectionPath();
		if (path != null) {
			cards.showComponent(LabeledComponentItem.getComponent((LabeledComponentItem) path.getLastPathComponent()));
		}
	}

	/**
	 * Called by the card panel when it shows another page: the tree selects that page's item.
	 */
	final void showComponent(Component component) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			LabeledComponentItem item = (LabeledComponentItem) it.next();
			if (tree != null && LabeledComponentItem.getComponent(item) == component) {
				tree.setSelectionPath(item.getPath());
			}
		}
	}
}
