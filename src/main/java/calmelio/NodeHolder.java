package calmelio;

/**
 * Mutable holder for a single tree node.
 */
public final class NodeHolder {
  /**
   * Null until setNode is called, so getNode may return null.
   */
  private XmlElement node;

  public NodeHolder() {
  }

  public final XmlElement getNode() {
    return node;
  }

  public final void setNode(XmlElement node) {
    this.node = node;
  }
}
