/*
 * Home-key action for a graph list view that selects the first child of the current object node,
 * or of the object node that owns a selected tree node.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class MoveBeginAction extends DispatchAction
{
	public static void install( final GraphScrollPanel listView )
	{
		ComponentUtils.bindActionKey( listView, new MoveBeginAction( listView.getSelection() ), KeyStroke.getKeyStroke( KeyEvent.VK_HOME, 0 ), "moveBegin" );
	}

	private MoveBeginAction( final SelectionOverlay selection )
	{
		super( selection );
	}

	protected final void onObjectNode( final ObjectNode position, final SelectionOverlay selection )
	{
		final SortedTreeNode node = position.getFirstChild();
		if( node == null )
			return;

		selection.setSelectedItem( node );
	}

	/**
	 * An ownerless tree node leaves the selection unchanged, and so does an object node without
	 * children.
	 */
	protected final void onTreeNode( final SortedTreeNode node, final SelectionOverlay selection )
	{
		final ObjectNode objectNode = node.getOwner();
		if( objectNode == null )
			return;

		onObjectNode( objectNode, selection );
	}
}
