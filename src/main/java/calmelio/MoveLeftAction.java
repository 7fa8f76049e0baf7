/*
 * Left-arrow action on a graph scroll panel that moves the selection one step back. On an object
 * node it selects the previous sibling, or the parent if the node is first. On a tree node it
 * selects the node's last item, or else the node that LinkUtil.getLastNode returns.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

final
class MoveLeftAction extends DispatchAction {

  public static void install( GraphScrollPanel panel ) {
    SmartAction action = new MoveLeftAction( panel.getSelection() );
    ComponentUtils.bindActionKey( panel, action, KeyStroke.getKeyStroke(
        KeyEvent.VK_LEFT, 0 ), "moveLeft" );
  }


  private MoveLeftAction( SelectionOverlay selection ) {
    super( selection );
  }


  protected void onObjectNode( ObjectNode revision, SelectionOverlay selection ) {
    SortedTreeNode parent;
    // A node without a parent leaves the selection unchanged.
    if ( ( parent = revision.getParent() ) != null ) {
      List list;
      int indexOf;
      // An index of 0, or -1 for a node missing from its parent's children, falls through to
      // selecting the parent.
      if ( ( indexOf = ( list = parent.getChildren() )
          .indexOf( revision ) ) > 0 ) {
        selection.setSelectedItem( (ObjectNode)list.get( indexOf - 1 ) );
        return;
      }
      selection.setSelectedItem( parent );
    }
  }


  protected void onTreeNode( SortedTreeNode node, SelectionOverlay selection ) {
    ObjectNode revision;
    if ( ( revision = node.getLastItem() ) != null ) {
      selection.setSelectedItem( revision );
      return;
    }
    SortedTreeNode previous;
    // Used only when the node has no items; if this is null too, nothing changes.
    if ( ( previous = LinkUtil.getLastNode( node ) ) != null ) {
      selection.setSelectedItem( previous );
    }
  }
}
