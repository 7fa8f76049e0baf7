package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Up-arrow navigation over the graph selection: from a revision to the one before it on its
 * branch, from the first revision to its branch, and from a branch to the revision it starts from.
 */
final class MoveUpAction extends DispatchAction
{
	public static void install( final GraphScrollPanel panel )
	{
		ComponentUtils.bindActionKey( panel, new MoveUpAction( panel.getSelection() ), KeyStroke.getKeyStroke( KeyEvent.VK_UP, 0 ), "moveUp" );
	}

	private MoveUpAction( final SelectionOverlay selection )
	{
		super( selection );
	}

	protected final void onObjectNode( final ObjectNode branch, final SelectionOverlay selection )
	{
		if( branch.getParent() != null )
			selection.setSelectedItem( branch.getParent() );
	}

	protected final void onTreeNode( final SortedTreeNode node, final SelectionOverlay selection )
	{
		final SortedTreeNode previous = node.getAncestor();
		if( previous != null && previous.getOwner() == node.getOwner() )
			selection.setSelectedItem( previous );
		else if( node.getOwner() != null )
			selection.setSelectedItem( node.getOwner() );
	}
}
