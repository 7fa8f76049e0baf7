/*
 * Selectable action named after a column's header that hides the column on one call and restores
 * it on the next. Hiding records the column's relative position. Showing appends the column again
 * and moves it to that ratio of the new column count.
 */
package calmelio;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Toggles status of a table column.
 */
final
class ToggleColumnAction extends SmartAction {

  private final TableColumn column;
  private FileTable table;
  private float savedRatio;


  ToggleColumnAction( FileTable table, TableColumn column ) {
    this.table = table;
    this.column = column;
    setName( (String)column.getHeaderValue() );
    setSelectable( true );
    setSelected( true );
    // A negative ratio means the column is shown; hideColumn stores a ratio of 0 or more.
    savedRatio = -1.0F;
  }


  public void performAction() {
    if ( savedRatio < 0 ) {
      hideColumn();
      return;
    }
    TableColumnModel columnModel;
    ( columnModel = table.getColumnModel() ).addColumn( column );
    int count = columnModel.getColumnCount();
    // Example: a column hidden at index 2 of 5 stores 0.4. On restore with 5 columns, round(2.0)
    // gives 2, so it returns to index 2; the min keeps the target inside the model.
    int pos = Math.min( Math.round( savedRatio * count ), count - 1 );
    savedRatio = -1.0F;
    columnModel.moveColumn( count - 1, pos );
  }


  final void hideColumn() {
    TableColumnModel columnModel;
    int index;
    if ( ( index = ( columnModel = table.getColumnModel() ).getColumnIndex( column
        .getHeaderValue() ) ) < 0 ) {
      // The ratio stays negative, so the next call tries to hide the column again.
      Preconditions.error( "Column " + column.getHeaderValue() + " not found!" );
      return;
    }
    savedRatio = (float)index / (float)columnModel.getColumnCount();
    columnModel.removeColumn( column );
  }
}
