package calmelio;

/**
 * Label provider, mapping to the file extension.
 */
final class ExtLabelProvider extends TextOnlyColumn {
  public ExtLabelProvider() {
    super("Ext.");
  }

  @Override
  protected String formatValue(Object viewItem) {
    // Only WorkingFileNode items are accepted; any other view item throws ClassCastException.
    WorkingFileNode fileNode = (WorkingFileNode) viewItem;
    return fileNode.getExtension();
  }
}
