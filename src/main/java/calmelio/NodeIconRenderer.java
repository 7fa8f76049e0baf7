package calmelio;

import javax.swing.Icon;

final class NodeIconRenderer extends AbstractLabelFormatter {
  public final Icon getIcon(Object object, boolean selected, boolean expanded) {
    TagComparisonNode node = (TagComparisonNode) object;
    boolean open = expanded;
    TagComparisonNode node2 = node;
    return node2.getStatus().getIcon(open);
  }
}
