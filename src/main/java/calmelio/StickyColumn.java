package calmelio;

final class StickyColumn extends TextOnlyColumn
{
  public StickyColumn()
  {
    super("Sticky");
  }

  /**
   * Values must be WorkingFileNode; the column shows getEntryConflict.
   */
  protected final String formatValue(Object value)
  {
    WorkingFileNode data = (WorkingFileNode)value;
    return data.getEntryConflict();
  }
}
