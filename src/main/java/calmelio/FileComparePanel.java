/*
 * Hosts a report page as a dialog page made of a repository panel with a table, a status line, and
 * menus and a toolbar built by FileActions. The constructor wires the fixed collaborators, and
 * reload creates a fresh FileActions and registers actions and listeners, which deactivate undoes.
 * createContent, createMenuBar, createButtons and getTabModel read actionManager, so they work
 * only after reload has assigned it.
 */
package calmelio;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

final class FileComparePanel 
extends DialogPage 
implements Refreshable {

  private final BoundInputField statusLabel;
  private final EntryListener eventSource;
  private final RepositoryPanel contentModel;
  private final ReportPage window;
  private final ReportWindowListener closeCallback;
  private final FileTreeView appContext;
  private final ChangeMatcher workspace;
  private final BooleanListener modelListener;
  private final AppModel sessionManager;
  private final ListenerRegistry selection;
  private final MenuState menuState;
  private final ErrorDisplay actionContext;
  
  private FileActions actionManager;
  
  
  /**
   * report and changeMatcher must be non-null, and repositoryContext is checked too; observer may
   * be null, since reload and deactivate test it first.
   */
  public FileComparePanel( 
    ReportPage report,
    ReportWindowListener observer,
    ChangeMatcher changeMatcher,
    ChangeReportContext repositoryContext,
    MainWindow mainWindow,
    FileTreeView tree
  ) {
    statusLabel = new BoundInputField( "Ready" );
    closeCallback = observer;
    appContext = tree;
    window = Preconditions.requireNonNull( report );
    workspace = Preconditions.requireNonNull( changeMatcher );
    Preconditions.requireNonNull( repositoryContext );
    eventSource = mainWindow.getCommandQueue();
    selection = mainWindow.createDialogFactory();
    
    // report.setItems fills this list before it is passed to the RepositoryPanel.
    ArrayList values = new ArrayList();
    report.setItems( values );
    menuState = new MenuState();
    LabelFormatter labelFormatter = new LabelFormatter( report.getName2(), report.getHelpText() );
    actionContext = new ErrorDisplay( getDisplayer() );
    contentModel = new RepositoryPanel( 
      labelFormatter, 
      report.getModel(), 
      new StatusIconSet(), 
      values, 
      repositoryContext, 
      getDisplayer(), 
      actionContext,
      FileActions.getActionManager(), 
      menuState,
      repositoryContext.getViewOptions() );
    sessionManager = mainWindow.getApplication();
    // The toggle listener is created once here, attached to the command queue in reload and
    // detached in deactivate.
    modelListener = new ToggleListener( this );
  }
  
  
  protected final JComponent createContent() {
    ColumnSelectTable contentsPanel = contentModel.getTreeModel().getTableModel();
    // Installs the action manager's popup menu on the table; actionManager is null until reload
    // has run.
    contentsPanel.setPopupSource( PopupMenuWrapper.wrap( actionManager.createPopupMenu() ) );
    
    // The repository component fills row 0, which stretches, and the status label sits in row 2,
    // below the small gap row.
    FormBuilder layoutBuilder = new FormBuilder();
    layoutBuilder.addColumnStretchOnResize();
    layoutBuilder.addRowStretchOnResize( 0 );
    layoutBuilder.addSmallGapRow();
    layoutBuilder.addRow();
    layoutBuilder.add( contentModel.getComponent(), 0, 0 );
    JComponent status = statusLabel.getComponent();
    layoutBuilder.add( status, 2, 0 );
    return layoutBuilder.getContainer();
  }
  
  
  protected final JMenuBar createMenuBar() {
    BaseFrame projectDefinition = getModel();
    return actionManager.createMenuBar( projectDefinition );
  }
  
 
  public final JComponent createButtons() {
    return actionManager.createToolBar();
  }
  

  public final void update() {
    contentModel.invoke();
  }
  
  
  /**
   * Each reload builds a new FileActions. The refresh and select-in-project actions are registered
   * before register(), and the listeners are attached only after super.reload().
   */
  protected final void reload() {
    BaseFrame projectDefinition = getModel();
    // The status label is given the current frame model first on each reload.
    statusLabel.accept( projectDefinition );

    KeyBindingMap branchStatusProvider = sessionManager.getBranchIndex().getChangeReport();
    TaskRegistry repositoryHandler = sessionManager.getConfiguration();
    FileActions commandFactory = new FileActions( 
      menuState, 
      projectDefinition, 
      contentModel, 
      branchStatusProvider, 
      repositoryHandler );
    // The previous instance is replaced here without being unregistered; unregister runs in
    // deactivate.
    actionManager = commandFactory;
    ReportRefreshAction command4 = new ReportRefreshAction( 
      actionManager.getSelection(), 
      workspace, 
      selection ); 
    // Both actions read the new manager's selection, so they are bound after the replacement above
    // and before register().
    actionManager.executeAction( DiffActions.refreshKey, command4 );
    actionManager.executeAction( 
      FileActions.selectInProjectAction, 
      new LocalFileAction( actionManager.getSelection(), 
      appContext, 
      getDisplayer() ) );
    // The report page is loaded with the dialog factory, displayer, error display and this panel
    // as its Refreshable.
    window.load( selection, getDisplayer(), actionContext, this );
    actionManager.register();
    
    super.reload();
    // Listeners are added after super.reload(), mirroring deactivate, which removes them after
    // super.deactivate().
    sessionManager.addListener( this );
    eventSource.entryAdded( modelListener );
    // The optional observer receives the table on every reload and onClose on deactivate.
    if ( closeCallback != null ) {
      closeCallback.onChange( contentModel.getTreeModel().getTableModel() );
    }
  }
  
 
  protected final void deactivate() {
    super.deactivate();
    sessionManager.removeListener( this );
    actionManager.unregister();
    eventSource.entryRemoved( modelListener );
    if ( closeCallback != null ) {
      closeCallback.onClose();
    }
  }
  
  
  public final SelectionList getTabModel() {
    return actionManager.getSelection();
  }
  
  
  public final void updateTitle( WrapperList comparisons, String title ) {
    getModel().setTitle( title );
    contentModel.update( comparisons );
  }

  
  /**
   * When doubleClick is set, the action also becomes the table's double-click action; in both
   * cases it is registered with the action manager under nodeId.
   */
  public final void showFile( NamedValue nodeId, SmartAction action, boolean doubleClick ) {
    if ( doubleClick ) {
      ColumnSelectTable clicker = contentModel.getTreeModel().getTableModel();
      DoubleClickHandler.installDoubleClickAction( clicker, action );
    }
    actionManager.executeAction( nodeId, action );
  }
  
  
  /**
   * Static accessor that gives other code in the package the panel's repository model.
   */
  static RepositoryPanel getContentModel( FileComparePanel at ) {
    return at.contentModel;
  }

}
