package calmelio;

/**
 * Mutable holder for a single tree node.
 */
public final class NodeHolder {
  /**
   * Null until setNode is called, so getNode may return null.
   */
  private TreeNode4 node;

  public NodeHolder() {
  }

  public final TreeNode4 getNode() {
    return node;
  }

  public final void setNode(TreeNode4 node) {
    this.node = node;
  }
}
