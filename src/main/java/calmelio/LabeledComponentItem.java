/*
 * Tree node that pairs a Swing component with a label; the label is also the node's string form.
 */
package calmelio;

import javax.swing.JComponent;

public final class LabeledComponentItem extends TreeNodeBase {

  private final JComponent component;

  private final String label;

  LabeledComponentItem(final JComponent component, final String label) {
    this.component = component;
    this.label = label;
  }

  public final String getLabel() {
    return label;
  }
	
	protected final void attachTo(LabeledComponentItem parent) {
		super.add(parent);
	}
  
  public final String toString() {
    return label;
  }

  /**
   * @param child LabeledComponentItem
   */
  protected final void add(TreeNodeBase child) {
    // The cast restricts children to this same node type; any other node fails with
    // ClassCastException.
    LabeledComponentItem item = (LabeledComponentItem) child;
    super.add(item);
	}

  static JComponent getComponent(final LabeledComponentItem item) {
    return item.component;
  }
}
