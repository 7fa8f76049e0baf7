/*
 * Ctrl+End action on a graph panel that selects the node LinkUtil.getLastNode returns for the
 * graph model.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class MoveToMainTrunkEndAction extends SmartAction {

  private final SelectionOverlay tree;


  public static void install( GraphScrollPanel panel ) {
    SmartAction action = new MoveToMainTrunkEndAction( panel.getSelection() );
    ComponentUtils.bindActionKey( panel, action, KeyStroke.getKeyStroke(
        KeyEvent.VK_END, InputEvent.CTRL_MASK ), "moveMainTrunkEnd" );
  }


  private MoveToMainTrunkEndAction( SelectionOverlay tree ) {
    this.tree = tree;
  }


  public void performAction() {
    TargetHolder node = LinkUtil.getLastNode( tree.getGraphModel() );
    // Falls back to the model itself, so something is selected even when there is no such last
    // node.
    if ( node == null ) node = tree.getGraphModel();
    tree.setSelectedItem( node );
  }
}
