package calmelio;

/**
 * Tracks the activation of the application main frame to refresh the file
 * tree.
 */
public final
class RefreshOnActivationListener extends WindowActivationListener {

  private final MainWindow mainFrame;


  /**
   * Creates the window activation listener with the main frame of this window
   * manager.
   */
  public RefreshOnActivationListener( MainWindow mainFrame, SubFrameContainer container ) {
    super( container, StatusMonitor.getInstance() );
    this.mainFrame = mainFrame;
  }


  /**
   * DELAYED only when DebugStrings.isNotDebugUtils() is true and refresh on frame activation is
   * enabled in the refresh settings. In every other case the result is NONE.
   */
  protected RefreshType getRefreshType() {
    if ( DebugStrings.isNotDebugUtils()
        && mainFrame.getApplication().getPreferences().getActionSettings().getRefreshSettings()
            .getRefreshOnFrameActivation() )
    {
      return RefreshType.DELAYED;
    }
    return RefreshType.NONE;
  }


  /**
   * Activation is tracked only while the main frame reports it is ready to close.
   */
  protected boolean isTrackingEnabled() {
    return mainFrame.isReadyToClose();
  }


  /**
   * refresh tree
   */
  protected void onActivated() {
    ComparisonRunner appState = mainFrame.getAppState();
    TreeTableSelectionHandler handler;
    ChangeContext context;
    // Without a selection context there is nothing to refresh.
    if ( ( context = ( handler = mainFrame.getWindowManager()
        .getSelectionHandler() ).getSelectionContext() ) == null ) return;
    WorkingDirectoryNode directory;
    SelectionSource status = StatusMonitor
        .statusOf( ( directory = context.getSource()
            .getDirectory() ) );
    // Status is taken for the selected source directory. If it yields no candidates, only a debug
    // message is logged.
    if ( status.getCandidates().isEmpty() ) {
      log.debug( "Refresh triggered, but no directories to refresh." );
      return;
    }
    mainFrame.createDialogFactory().addEventListener(
        ProcessAdapter.create( status, appState, true ) );
  }
}
