/*
 * For the InsertEvent it registers with, asks for a value through ValueEditDialog, inserts it into
 * the processor's settings list, then selects and scrolls to it. The action is available whenever
 * the processor is enabled.
 */
package calmelio;

final class InsertItemAction extends ProcessorBase {
  public InsertItemAction(InsertEvent event, ScrollPanelBuilder processor) {
    super(event, processor);

    setName(DialogText.getAddLabel());
    event.register(this);
  }

  protected final void performOn(Observable targetedObservable) {
    InsertEvent event = (InsertEvent)targetedObservable;
    ValueEditor table = getProcessor().getSettings();
    int row = event.getInsertIndex();
    // An index outside 0..size-1, such as -1, or 5 in a list of 3, appends at the end.
    if (!RangeUtil.isInRange(0, row, table.getState().size() - 1)) {
      row = table.getState().size();
    }

    Object value = ValueEditDialog.requestValue(getProcessor());
    // A null value leaves the list unchanged.
    if (value == null) {
      return;
    }

    table.getState().add(row, value);
    TableSelections.selectObjectAndScroll(event.getTable(), value);
  }


  protected final boolean isAvailable(Observable targetedObservable) {
    return getProcessor().isEnabled();
  }
}
