package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Down-arrow navigation over the graph selection: from a branch to its first revision and from a
 * revision to the next one on its branch.
 */
final class MoveDownAction extends DispatchAction
{
	public static void install( final GraphScrollPanel panel )
	{
		ComponentUtils.bindActionKey( panel, new MoveDownAction( panel.getSelection() ), KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, 0 ), "moveDown" );
	}

	private MoveDownAction( final SelectionOverlay selection )
	{
		super( selection );
	}

	protected final void onObjectNode( final ObjectNode branch, final SelectionOverlay selection )
	{
		if( branch.getFirstChild() != null )
			selection.setSelectedItem( branch.getFirstChild() );
	}

	protected final void onTreeNode( final SortedTreeNode node, final SelectionOverlay selection )
	{
		if( node.getNext() != null )
			selection.setSelectedItem( node.getNext() );
	}
}
