package calmelio;

import javax.swing.Icon;

final class NodeIconRenderer extends AbstractLabelFormatter {
  public final Icon getIcon(Object object, boolean selected, boolean expanded) {
    StatusNode2 node = (StatusNode2) object;
    boolean open = expanded;
    StatusNode2 node2 = node;
    return node2.getStatus().getIcon(open);
  }
}
