/*
 * Binds the End key on a graph scroll panel to selecting a last node. From a tree node it moves to
 * the node's owning object node, and from an object node to the last node that LinkUtil returns
 * for it.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class MoveEndAction extends DispatchAction
{
  public static void install(GraphScrollPanel panel)
  {
    ComponentUtils.bindActionKey(
        panel,
        new MoveEndAction(panel.getSelection()),
        KeyStroke.getKeyStroke(KeyEvent.VK_END, 0),
        "moveEnd");
  }

  private MoveEndAction(SelectionOverlay selection)
  {
    super(selection);
  }

  protected final void onTreeNode(SortedTreeNode node, SelectionOverlay selection)
  {
    ObjectNode lastChild;

    // A tree node without an owner leaves the selection unchanged.
    if ((lastChild = node.getOwner()) == null)
      return;

    onObjectNode(lastChild, selection);
  }

  protected final void onObjectNode(ObjectNode objectNode, SelectionOverlay selection)
  {
    SortedTreeNode node;

    // The selection also stays unchanged when the object node has no last node.
    if ((node = LinkUtil.getLastNode(objectNode)) == null)
      return;

    selection.setSelectedItem(node);
  }
}
