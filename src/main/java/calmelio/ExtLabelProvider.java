package calmelio;

/**
 * Label provider, mapping to the file extension.
 */
final class ExtLabelProvider extends LabelColumn2 {
  public ExtLabelProvider() {
    super("Ext.");
  }

  @Override
  protected String formatValue(Object viewItem) {
    // Only FileNode2 items are accepted; any other view item throws ClassCastException.
    FileNode2 fileNode = (FileNode2) viewItem;
    return fileNode.getExtension();
  }
}
