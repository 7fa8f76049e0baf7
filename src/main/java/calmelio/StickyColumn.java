package calmelio;

final class StickyColumn extends LabelColumn2
{
  public StickyColumn()
  {
    super("Sticky");
  }

  /**
   * Values must be FileNode2; the column shows getEntryConflict.
   */
  protected final String formatValue(Object value)
  {
    FileNode2 data = (FileNode2)value;
    return data.getEntryConflict();
  }
}
