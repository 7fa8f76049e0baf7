/*
 * Builds a two-pane compare view around left and right editor viewports, each with an annotation
 * strip. A focus group links the editors and feeds the diff navigation model, the status model,
 * caret listeners and zoom handling. setMergeState loads a MergeView's two documents, enables each
 * side as the view allows and schedules a diff update through a delayed executor, which refresh
 * flushes. setLayout rebuilds the content panel from a ViewLayout and notifies every registered
 * ModeAction; a listener also gets the current layout as soon as it is added.
 */
package calmelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Panel holding a left and a right editor view together with their
 * annotation strips.
 */
public final
class MergePanel {

  private final SpacedPanel contentPanel;
  private final EditorViewport leftEditor;
  private final AnnotationStrip leftView;
  private final EditorViewport rightEditor;
  private final AnnotationStrip rightView;

  private final DiffPanel scrollSynchronizer;
  private final CaretFocusListener diffModel;
  private final SmartAction prevAction;
  private final SmartAction nextAction;

  private final FocusGroup paneLinker;

  private final SideAction mergeAction;

  private final SideAction resolveAction;
  private final PanelProvider statusModel;

  private final EditorPreferences settings;
  private final CompareEditorSettings context;
  private final JComponent leftComponent;
  private final JComponent rightComponent;
  private final DelayedExecutor delayedUpdater;

  /**
   * Null until setMergeState is first called.
   */
  private MergeView mergeState;
  /**
   * Layout listeners in a HashSet: a listener added twice is kept once, and the order of
   * notification is unspecified.
   */
  private final Set listeners = new HashSet();
  private ViewLayout currentLayout;


  public MergePanel( JComponent leftComponent,
      JComponent rightComponent,
      CompareEditorSettings context, FontSettings fontSettings,
      ColorSettings colorSettings, EditorPreferences textSettings, EditorPreferences settings )
  {
    // fontSettings and textSettings are used only during construction, so they are checked here
    // instead of being stored.
    Preconditions.requireNonNull( fontSettings );
    Preconditions.requireNonNull( textSettings );
    this.contentPanel = new SpacedPanel();
    this.leftComponent = Preconditions.requireNonNull( leftComponent );
    this.rightComponent = Preconditions.requireNonNull( rightComponent );
    this.context = Preconditions.requireNonNull( context );
    this.settings = Preconditions.requireNonNull( settings );
    SettingsColorScheme colorScheme = new SettingsColorScheme( context, fontSettings,
        colorSettings );
    leftEditor = EditorViewport.create( colorScheme, textSettings );
    // Both editors start disabled; setMergeState later enables each side as the MergeView says.
    leftEditor.getEditor().setEnabled( false );
    leftView = new AnnotationStrip( leftEditor );
    leftEditor.getEditor().install();
    ComponentUtils.setFixedSize( leftEditor.getScrollPane(), new Dimension(
        100, 100 ) );
    // The right viewport comes from createWithScrollPane, the left from create; both expose the
    // scroll pane that is sized below.
    rightEditor = EditorViewport.createWithScrollPane( colorScheme, textSettings );
    rightEditor.getEditor().setEnabled( false );
    rightView = new AnnotationStrip( rightEditor );
    rightEditor.getEditor().install();
    ComponentUtils.setFixedSize( rightEditor.getScrollPane(), new Dimension(
        100, 100 ) );
    leftEditor.getEditor().addPopupAction( new ApplyRightOperation( this ) );
    rightEditor.getEditor().addPopupAction( new ApplyLeftOperation( this ) );
    // The focus group must exist before the diff model, status model and zoom listener, which all
    // take it.
    this.paneLinker = new FocusGroup( leftEditor, rightEditor );
    scrollSynchronizer = new DiffPanel( leftEditor, rightEditor,
        settings );
    this.diffModel = CaretFocusListener.create( new MergePointBuilder(),
        paneLinker );
    // Both navigation actions work over the same diff model, whose targets come from
    // MergePointBuilder.
    prevAction = SortOrders.withPrimaryOrder( diffModel );
    nextAction = SortOrders.withSecondaryOrder( diffModel );
    this.statusModel = ExpandEntryHandler.create( paneLinker );
    // Not kept in a field, so anything it does must be set up by its constructor.
    new ViewportSynchronizer( statusModel );
    ZoomMouseWheelListener.install( scrollSynchronizer, paneLinker );
    mergeAction = new TakeLeftAction( this );
    resolveAction = new CheckedItem( this );
    delayedUpdater = new DelayedExecutor( statusModel, 250 );
    // Runs last because the layout builds its component from this panel's getters, which need
    // every field above.
    setLayout( ViewLayout.LEFT_BESIDE_RIGHT );
  }


  public PanelProvider getStatusModel() {
    return statusModel;
  }


  public FocusGroup getPaneLinker() {
    return paneLinker;
  }


  public EditorViewport getLeftEditor() {
    return leftEditor;
  }


  public Editor getLeftTextComponent() {
    return leftEditor.getEditor();
  }


  public EditorViewport getRightEditor() {
    return rightEditor;
  }


  public Editor getRightTextComponent() {
    return rightEditor.getEditor();
  }


  public AnnotationStrip getLeftView() {
    return leftView;
  }


  public AnnotationStrip getRightView() {
    return rightView;
  }


  public DiffPanel getScrollSynchronizer() {
    return scrollSynchronizer;
  }


  public SmartAction getPrevAction() {
    return prevAction;
  }


  public SmartAction getNextAction() {
    return nextAction;
  }


  public SideAction getMergeAction() {
    return mergeAction;
  }


  public SideAction getResolveAction() {
    return resolveAction;
  }


  public MergeView getMergeState() {
    return mergeState;
  }


  /**
   * Creates the component for the specified view-layout.
   * 
   * @param layout the layout to set
   */
  public void setLayout( ViewLayout layout ) {
    this.currentLayout = layout;
    contentPanel.removeAll();
    contentPanel.add( layout.createComponent( this ), BorderLayout.CENTER );
    contentPanel.revalidate();
    // Repaints only once the panel sits in a window; during construction it does not, so nothing
    // is repainted.
    Window window;
    if ( (window = ComponentUtils.getWindow( contentPanel )) != null ) {
      window.repaint();
    }
    for ( Iterator it = listeners.iterator(); it.hasNext(); )
      ( (ModeAction)it.next() ).onModeChanged( layout );
  }


  public void bindCaretListener( IntPairListener listener ) {
    CaretPositionListener caretListener = new CaretPositionListener( this, listener );
    leftEditor.getEditor().addCaretListener( caretListener );
    rightEditor.getEditor().addCaretListener( caretListener );
    paneLinker.addListener( caretListener );
    // Reports an initial position of 0,0 at once, before any caret moves.
    listener.onChange( 0, 0 );
  }


  public CompareEditorSettings getContext() {
    return context;
  }


  public void setMergeState( MergeView mergeState ) {
    // Checked before any field changes, so a null argument leaves the previous state in place.
    Preconditions.requireNonNull( mergeState );
    this.mergeState = mergeState;
    leftEditor.setDocument( mergeState.getLeftPane() );
    rightEditor.setDocument( mergeState.getRightPane() );
    leftEditor.getEditor().setEnabled( mergeState.isLeftEnabled() );
    rightEditor.getEditor().setEnabled( mergeState.isRightEnabled() );
    // Diff model listeners are told right away; the diff update itself waits in delayedUpdater.
    diffModel.fireChanged();
    delayedUpdater.schedule( new DiffUpdateTask( this, mergeState, context ) );
  }


  public EditorPreferences getSettings() {
    return settings;
  }


  public JComponent getContentPanel() {
    return contentPanel;
  }


  public void refresh() {
    leftEditor.getEditor().refresh();
    rightEditor.getEditor().refresh();
    // Runs any pending diff update now instead of waiting for its delay.
    delayedUpdater.flush();
  }


  public void addLayoutListener( ModeAction listener ) {
    Preconditions.requireNonNull( listener );
    listeners.add( listener );
    // The constructor already set a layout, so a new listener immediately receives the one in use.
    listener.onModeChanged( currentLayout );
  }


  final JComponent getLeftComponent() {
    return leftComponent;
  }


  final JComponent getRightComponent() {
    return rightComponent;
  }
}
