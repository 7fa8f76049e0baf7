/*
 * Holds a table's saved UI state in four lists: visible and hidden column names, sort keys and
 * column widths. Paired methods move state between the lists and a live table:
 * saveState/restoreState for the column selection, updateSortOrder/applySortOrder, and
 * loadColumnWidths/applyColumnWidths. A second saveState/restoreState pair writes the lists to
 * settings and reads them back, storing names as tab-joined strings and the others as collections.
 * createSerializer registers creators for this class and its element types.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._String;

/**
 * Stores and restores table UI state:
 * column selection, sort order and column widths.
 */
public final class TableSettings 
implements Persistable {
  
  /**
   * Registers creators under the tags TableUiSettings, TableColumnSortOrder and TableColumnWidth
   * for this class and its two element types.
   */
  public static CreatorRegistry createSerializer() { 
    final CreatorRegistry aSerializer = new CreatorRegistry();
    Class tempClass = settingsClass; 
    if ( tempClass == null ) {
      // The component type of an empty array of a class is the class itself; it is cached in a
      // static field after first use.
      tempClass = new TableSettings[ 0 ].getClass().getComponentType();
      settingsClass = tempClass;
    }
    final String tagName = "TableUiSettings";
    ResultSupplier creator = new TableSettingsFactory();
    aSerializer.registerWithClass( tagName, tempClass, creator );
    tempClass = sortOrderClass; 
    if ( tempClass == null ) {
      tempClass = new TableSortState[ 0 ].getClass().getComponentType();
      sortOrderClass = tempClass;
    }
    creator = new TableSortStateFactory();
    aSerializer.registerWithClass( "TableColumnSortOrder", tempClass, creator );
    tempClass = columnWidthClass; 
    if ( tempClass == null ) {
      tempClass = new ColumnWidth[ 0 ].getClass().getComponentType();
      columnWidthClass = tempClass;
    }
    creator = new ColumnWidthFactory();
    aSerializer.registerWithClass( "TableColumnWidth", tempClass, creator );
    return aSerializer;
  }
  

  /**
   * The name lists are filled only by saveState(ColumnSelection), copyFrom and
   * restoreState(SafePropertyReader).
   */
  private final List visibleColumnNames = new ArrayList();
  
  private final List hiddenColumnNames = new ArrayList();
  
  private final List sortOrder = new ArrayList();
  
  private final List columnWidths = new ArrayList();
  
  private static Class settingsClass;
  
  private static Class columnWidthClass;
  
  private static Class sortOrderClass;

  
  public final void restoreState( final ColumnSelection fk ) {
    // An empty visible list means no selection was stored, so the selection syncs from its model
    // instead.
    if ( visibleColumnNames.isEmpty() ) {
      fk.syncFromModel();
    } else {
      fk.updateColumns( visibleColumnNames, hiddenColumnNames );
    }
  }

  
  public final void saveState( final ColumnSelection fk ) {
    visibleColumnNames.clear();
    visibleColumnNames.addAll( fk.getVisibleNames() );
    hiddenColumnNames.clear();
    hiddenColumnNames.addAll( fk.getHiddenNames() );
  }
  
  
  /**
   * Applies the stored sort order to the given table.
   * If there is no sort order stored, does nothing.
   */
  public final void applySortOrder( final ColumnSelectTable d, final boolean caseSensitive ) {
    if ( !sortOrder.isEmpty() ) {
      // The sort model is fetched again after the keys are set, and resort then orders the rows by
      // them.
      SortingTableModel sortOrder = d.getSortOrder();
      sortOrder.setSortKeys( this.sortOrder );
      sortOrder = d.getSortOrder();
      sortOrder.resort();
    }
  }
  
  
  /**
   * Updates the sort order from the table view.
   */
  public final void updateSortOrder( final ColumnSelectTable d ) {
    SortingTableModel sortOrder = d.getSortOrder();
    // The stored list is the destination passed to the model's getSortKeys.
    sortOrder.getSortKeys( this.sortOrder );
  }

  
  /**
   * Applies the stored column widths to the given table view.
   * If there are no column widths stored, registers a listener on the table model.
   */
  public final void applyColumnWidths( final RowSource ry ) {
    for ( final Iterator it = this.columnWidths.iterator(); it.hasNext(); ) {
      ColumnWidth aColumnWidth = ( ColumnWidth )it.next();
      aColumnWidth.applyTo( ry.getTable() );
    }
    if ( this.columnWidths.isEmpty() ) {
      // With no stored widths, a TableChangeRunner bound to these settings and the view is added
      // as a table model listener.
      ry.addTableModelListener( new TableChangeRunner( this, ry ) );
    }
  }
  
  
  /**
   * Loads the column widths from the given table view.
   */
  public final void loadColumnWidths( final RowSource ry ) {
    // The list is cleared first, so it holds only the widths captured now.
    this.columnWidths.clear();
    List columnWidths = ColumnWidth.captureColumns( ry.getTable() );
    this.columnWidths.addAll( columnWidths );
  }
  
  
  /**
   * Copies the column selection from the given settings into this one.
   */
  public final void copyFrom( final TableSettings aw ) {
    // Only column names are copied; sort order and widths stay as they were.
    Preconditions.check( aw != null, "" );
    visibleColumnNames.clear();
    visibleColumnNames.addAll( aw.visibleColumnNames );
    hiddenColumnNames.clear();
    hiddenColumnNames.addAll( aw.hiddenColumnNames );
  }
  
  
  /**
   * Example: [Name, Size] becomes "Name\tSize", and an empty list gives an empty string. A name
   * containing a tab fails the check, since it could not be split back apart.
   */
  private static String joinNames( final List names ) {
    StringBuffer buffer = new StringBuffer();
    for ( final Iterator it = names.iterator(); it.hasNext(); ) {
      String name = ( String )it.next();
      String tab = "\t";
      final boolean containsTab = _String.contains( name, tab );
      Preconditions.check( !containsTab, "" );
      buffer.append( name );
      if ( it.hasNext() ) {
        buffer.append( tab );
      }
    }
    String result = buffer.toString();
    return result;
  }
  

  /**
   * Inverse of joinNames: "Name\tSize" yields [Name, Size], and the target list is cleared before
   * the tokens are added.
   */
  private static void splitNames( final String buffer, final List names ) {
    names.clear();
    String separator = "\t";
    boolean ignoreEmpty = false;
    List tokens = StringUtils.splitWithDelimiters( buffer, separator, ignoreEmpty );
    names.addAll( tokens );
  }
  

  /**
   * Names are stored as tab-joined strings, and sort keys and widths as object collections.
   */
  public final void saveState( final SettingsWriter nz ) {
    {
      String groupName = "visibleColumnNames";
      nz.writeString( 
        groupName, 
        joinNames( TableSettings.this.visibleColumnNames ) );
    }
    {
      String groupName = "hiddenColumnNames";
      nz.writeString( 
        groupName, 
        joinNames( TableSettings.this.hiddenColumnNames ) );
    }
    {
      final String label = "sortOrder";
      nz.writeCollection( label, TableSettings.this.sortOrder, BasicTypes.OBJECT );
    }
    {
      final String label = "columnWidths";
      nz.writeCollection( label, TableSettings.this.columnWidths, BasicTypes.OBJECT );
    }
  }

  
  public final void restoreState( final SafePropertyReader g ) 
  throws CvsException4 {
    // The default is the current list joined, so a missing key keeps the names already held.
    String visibleColumnNames = g.getString( 
      "visibleColumnNames", 
      joinNames( TableSettings.this.visibleColumnNames ) );
    splitNames( visibleColumnNames, TableSettings.this.visibleColumnNames );
    // If no visible names resulted, the string collection stored under visibleColumns is read into
    // the list instead.
    if ( TableSettings.this.visibleColumnNames.isEmpty() ) {
      g.getCollection( "visibleColumns", TableSettings.this.visibleColumnNames, BasicTypes.STRING );
    }

    {
      String hiddenColumnNames = g.getString( 
        "hiddenColumnNames", 
        joinNames( TableSettings.this.hiddenColumnNames ) );
      splitNames( hiddenColumnNames, TableSettings.this.hiddenColumnNames );
    }
    {
      // Sort order and widths are read into the existing lists with object element type.
      String label = "sortOrder";
      final List collection = TableSettings.this.sortOrder;
      g.getCollection( label, collection, BasicTypes.OBJECT );
    }
    {
      String label = "columnWidths";
      final List collection = TableSettings.this.columnWidths;
      g.getCollection( label, collection, BasicTypes.OBJECT );
    }
  }
  
}
