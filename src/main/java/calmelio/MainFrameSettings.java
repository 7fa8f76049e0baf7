/*
 * Persistable settings bean for the main frame: a tree width plus four nested settings objects.
 * The nested getters create empty objects on first use, so they return a non-null object.
 * restoreState can still set fields to null, and the next getter call replaces them.
 */
package calmelio;

/**
 * Container bean for the settings of the main frame.
 */
public final
class MainFrameSettings implements Persistable {

  private FindObjectSettings fileTableFilter;
  private int treeWidth;
  private TableSettings fileTableSettings;
  private SettingsHolder actionSettings;
  private ChangeSetStore changeSets;


  public MainFrameSettings() {}


  public int getTreeWidth() {
    return treeWidth;
  }


  public void setTreeWidth( int treeWidth ) {
    this.treeWidth = treeWidth;
  }


  /**
   * Returns the action-settings and creates a new empty <tt>SettingsHolder</tt> if required.
   * 
   * @return the action-settings
   */
  public SettingsHolder getActionSettings() {
    if ( actionSettings == null ) actionSettings = new SettingsHolder();
    return actionSettings;
  }


  /**
   * Returns the settings for the file-table and creates a new empty <tt>TableSettings</tt> if required.
   * 
   * @return the file-table settings
   */
  public TableSettings getFileTableSettings() {
    if ( fileTableSettings == null ) fileTableSettings = new TableSettings();
    return fileTableSettings;
  }


  public ChangeSetStore getChangeSets() {
    if ( changeSets == null ) changeSets = new ChangeSetStore();
    return changeSets;
  }


  public FindObjectSettings getFileTableFilter() {
    if ( fileTableFilter == null ) fileTableFilter = new FindObjectSettings();
    return fileTableFilter;
  }


  public void saveState( SettingsWriter writer ) {
    writer.writeInt( "treeWidth", treeWidth );
    writer.writeObject( "mainFrameFileTable", fileTableSettings );
    // Only actionSettings goes through its getter here, so it is written non-null; the other
    // objects are written as they stand, possibly null.
    writer.writeObject( "actionSettings", getActionSettings() );
    writer.writeObject( "changeSets", changeSets );
    writer.writeObject( "fileTableFilterConfiguration", fileTableFilter );
  }


  public void restoreState( SafePropertyReader reader ) throws CvsException4 {
    // A missing key keeps the current tree width.
    treeWidth = reader.getInt( "treeWidth", treeWidth );
    // A missing entry resets this field to null, and actionSettings below as well. changeSets and
    // the filter keep their current objects instead. The lazy getters supply new empty objects
    // afterwards.
    fileTableSettings = (TableSettings)reader.getObject( "mainFrameFileTable",
        (TableSettings)null );
    actionSettings = (SettingsHolder)reader.getObject( "actionSettings",
        (SettingsHolder)null );
    changeSets = (ChangeSetStore)reader.getObject( "changeSets", changeSets );
    fileTableFilter = (FindObjectSettings)reader.getObject(
        "fileTableFilterConfiguration", fileTableFilter );
  }
}
