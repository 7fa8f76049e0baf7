/*
 * Binds the right-arrow key on a graph scroll panel to an action that moves the selection overlay.
 * For an object node it moves to the next sibling or else to the parent. For a tree node it moves
 * to the first child of the nearest node, walking upward, that has children.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

final class MoveRightAction extends DispatchAction
{

	//~ Static methods --------------------------------------------------------------------------------------------

	public static void install(final GraphScrollPanel graphScrollPanel)
	{
		final SelectionOverlay selectionOverlay = graphScrollPanel.getSelection();

		// The key stroke has no modifiers, so only a plain right arrow triggers it; "moveRight" is
		// the action-map key.
		ComponentUtils.bindActionKey(
				graphScrollPanel,
				new MoveRightAction(selectionOverlay),
				KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
				"moveRight"
		);
	}

	//~ Constructors ----------------------------------------------------------------------------------------------

	/**
	 * Create a new MoveRightAction object.
	 *
	 *
	 * @param selectionOverlay1 The selection
	 */
	private MoveRightAction(final SelectionOverlay selectionOverlay1)
	{
		super(selectionOverlay1);
	}

	//~ Methods ---------------------------------------------------------------------------------------------------

	protected final void onObjectNode(final ObjectNode objectNode, final SelectionOverlay selectionOverlay1)
	{
		final SortedTreeNode parent = objectNode.getParent();
		final List siblings;
		final int index;

		// The sibling branch runs only when a parent exists and the node's index is below the last
		// one; e.g. index 1 of 3 children selects index 2.
		if (
			(parent != null)
			&& ((index = (siblings = parent.getChildren()).indexOf(objectNode)) < (siblings.size() - 1))
		)
		{
			// Select the next sibling node.
			selectionOverlay1.setSelectedItem((TargetHolder) siblings.get(index + 1));
		}
		else
		{
			// We are the last node at this level, so select the ancestor instead.
			final SortedTreeNode ancestor = objectNode.getParent();

			// The parent is null only for a root node, in which case the selection stays
			// unchanged.
			if (ancestor != null)
			{
				selectionOverlay1.setSelectedItem(ancestor);
			}
		}
	}

	protected final void onTreeNode(final SortedTreeNode selectedNode, final SelectionOverlay selectionOverlay1)
	{
		Preconditions.requireNonNull(selectedNode);

		SortedTreeNode finalSelect;

		// The empty-bodied loop climbs from the selected node through childless nodes and stops at
		// the first node that has children, or at null.
		for (
			finalSelect = selectedNode;
			(finalSelect != null) && finalSelect.getChildren().isEmpty();
			finalSelect = finalSelect.getAncestor()
		)
		{
		}

		// A null result means no node on the chain had children, so the selection falls back to
		// the selected node's ancestor or, if it has none, to the node itself.
		if (finalSelect == null)
		{
			if ((selectedNode != null) && (selectedNode.getAncestor() != null))
			{
				selectionOverlay1.setSelectedItem((selectedNode).getAncestor());
			}
			else
			{
				selectionOverlay1.setSelectedItem(selectedNode);
			}
		}
		else
		{
			// A node that has children of its own yields its first child; a childless one yields
			// the first child of the nearest ancestor with children.
			selectionOverlay1.setSelectedItem((TargetHolder) finalSelect.getChildren().iterator().next());
		}
	}

}  // end class MoveRightAction
// END OF FILE
