/*
 * Chooses a tree node's icon from its status and the expanded flag, ignoring selection; a
 * non-TagComparisonNode argument fails the cast.
 */
package calmelio;

import javax.swing.Icon;

final class NodeIconRenderer extends AbstractLabelFormatter {
  public final Icon getIcon(Object object, boolean selected, boolean expanded) {
    TagComparisonNode node = (TagComparisonNode) object;
    return node.getStatus().getIcon(expanded);
  }
}
