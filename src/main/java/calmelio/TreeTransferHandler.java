/*
 * Handles drag-and-drop onto the menu tree of a MenuItemsPanel. Drops are accepted only on a path
 * whose last node is TextFormatter.DEFAULT. A moved path is relocated in the selector model.
 * Copied nodes are turned into their getType values, inserted at the target, and then removed from
 * the menu model's selection.
 */
package calmelio;

import static calmelio.Preconditions.check;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreePath;

final class TreeTransferHandler implements TreeDropReceiver{
	private MenuItemsPanel m_context;

	TreeTransferHandler( MenuItemsPanel context ){
		m_context = context;
	}

	public final boolean canDrop( TreePath selectedPath ){
		Object node = selectedPath.getLastPathComponent();
		// Identity comparison, so an equal but different node object is refused.
		if( node == TextFormatter.DEFAULT )
			return true;
		return false;
	}

	public final void drop( TreePath movedPath, List copiedNodes, TreePath parentPath,
							int index ){
		// A move and a copy can arrive in one call; each part is skipped when its argument is
		// null.
		if( movedPath != null )
			MenuItemsPanel.getSelector( m_context ).moveNode( movedPath, parentPath, index,
															  MenuItemsPanel.getMenuTree( m_context ) );
		if( copiedNodes != null ){
			TagTreeModel selectorModel = MenuItemsPanel.getSelector( m_context );
			List beanNodes = new ArrayList( copiedNodes.size() );
			Iterator itr = copiedNodes.iterator();
			do{
				if( !itr.hasNext() )
					break;
				Object node = itr.next();
				// Every copied node must be a NamedEntry, and the check fails before any node is
				// inserted.
				check( node instanceof NamedEntry, "" );
				Object bean = ( (NamedEntry)node ).getType();
				beanNodes.add( bean );
			}
			while( true );
			selectorModel.insertNodes( beanNodes, parentPath, index,
									   MenuItemsPanel.getMenuTree( m_context ) );
			// Removes the original copied nodes, not the converted beans, from the selection.
			MenuItemsPanel.getMenuModel( m_context ).getSelection().removeAll( copiedNodes );
		}
	}
}
