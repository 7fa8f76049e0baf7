/*
 * Hosts the conflict solver page: a three-way CompareView with a status field. loadFiles reads
 * three input files plus an optional merge log into text buffers and hands the loaded panes to the
 * event thread through FileWindowUpdater. reload builds and registers the menu controller that
 * supplies the menu bar, toolbar and save model, and deactivate unregisters it. Closing asks for
 * confirmation while conflict groups remain and reports the outcome to the shared state listener.
 */
package calmelio;

import java.io.IOException;
import java.io.Reader;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public class FileWindow extends DialogPage
  implements Activatable
{
  private final BoundInputField readyLabel;
  /**
   * These labels are filled by FileWindowUpdater with the encodings of the three files.
   */
  private final TruncatingLabel   listA;
  private final TruncatingLabel   listB;
  private final TruncatingLabel   listC;

  private final CompareView conflictWindow;
  /**
   * Grouping over the compare view; canClose treats any remaining item as an unresolved conflict.
   */
  private final Grouping  actions;
  private final ConflictMarker conflictMarker;
  private final StateListener stateListener;

  private final MergeSettings      fileSource;
  private final ConflictColorSettings   colorSettings;

  /**
   * Assigned only in reload, so createMenuBar, createButtons, canClose and the updater started by
   * loadFiles depend on reload having run.
   */
  private       ConflictSolverMenu menuController;

  private final TaskRegistry      config;
  private final ErrorDisplay        listener;
  private final ConnectionInfo connectionInfo;

  private final KeyBindingMap keyBindings;
  private final String            title;

  public FileWindow(String title, ConflictSolverContext context,
    TaskRegistry pConfig, ErrorDisplay pListener)
  {
    this.readyLabel   = new BoundInputField("Ready");
    this.config   = pConfig;
    this.listener = pListener;
    this.connectionInfo   = context.getConnectionInfo();
    // Session settings pass through ObjectCloner with a fallback converter built from the settings
    // descriptor; the result backs both the compare view and the menu controller.
    fileSource    = (MergeSettings) ObjectCloner.cloneObject(context.getSessionSettings(),
                      new FallbackConverter(MergeSettings.createSettingsDescriptor()));
    conflictMarker        = context.getConflictMarker();
    stateListener       = context.getStateListener();
    colorSettings         = context.getColorSettings();

    listA            = new TruncatingLabel();
    listB            = new TruncatingLabel();
    listC            = new TruncatingLabel();
    conflictWindow   = new CompareView(
                                         listA, listB, listC,
                                         fileSource,
                                         context.getFontSettings(),
                                         context.getColorSettings(),
                                         context.getLocalRoot(), context.getRemoteRoot());
    actions          = new Grouping(conflictWindow);
    keyBindings = context.getKeyBindings();
    this.title       = title;
    // setActive returns early while the page has no model, so this call only has an effect if a
    // model already exists.
    setActive(false);
  }

  protected final JComponent createContent()
  {
    FormBuilder builder  = new FormBuilder();
    builder.addColumnStretchOnResize();
    // Row 0, holding the compare view, takes the extra height; the status field is placed at row
    // 2, after the small gap row.
    builder.addRowStretchOnResize(0);

    builder.addSmallGapRow();
    builder.addRow();
    builder.add(conflictWindow.getContentPanel(), 0, 0);
    builder.add(readyLabel.getComponent(), 2, 0);

    return builder.getContainer();
  }

  protected final JMenuBar createMenuBar()
  {
    return menuController.createMenuBar(getModel());
  }
  public final JComponent createButtons()
  {
    return menuController.createToolBar();
  }

  public final void setActive(boolean pActive)
  {
    if (!hasModel())
      return;
    // Only the title and the frame's modified flag follow the active state.
    applyTitle(pActive, getModel());
  }

  public final boolean canClose(boolean pWithoutEditor)
  {
    boolean activity;

    // Any item left in the grouping counts as an unresolved conflict and triggers the
    // confirmation.
    activity = actions.hasItems();
    if (activity)
    {
      String  title    = "Unresolved Conflicts";
      String  question = "Do you want to close the Conflict Solver?";
      String  warning  = "Not all conflicts have been resolved.";
      String  yes      = DialogText.getCloseLabel();

      if (!UiResources.runTask(title, question, warning, yes, false, getDisplayer()))
        return false;
    }

    SaveChangesAction model = menuController.getDiffModel();
    // A declined discard keeps the window open even after the conflict prompt was accepted.
    if (!model.confirmDiscard())
      return false;

    // The state listener is told whether conflicts remained only when a source is attached and
    // nothing unsaved is left.
    if (model.hasSource() && !model.isModified())
      stateListener.onStateChanged(activity);

    return true;
  }

  protected void reload()
  {
    final BaseFrame frame = getModel();
    // The status field and the unmodified title are reset before the new menu controller is
    // created and registered; the superclass reload runs last.
    readyLabel.accept(frame);

    applyTitle(false, frame);

    menuController = new ConflictSolverMenu(conflictWindow, getDisplayer(), listener,
                                            fileSource, this, actions, frame, keyBindings, config,
                                            connectionInfo);
    menuController.register();
    super.reload();
  }

  protected void deactivate()
  {
    super.deactivate();

    // Pairs with the register call in reload.
    menuController.unregister();
  }

  public final void loadFiles(FileSet set, DocumentWriter listener)
    throws IOException
  {
    // prepare parsing
    DiffPaneSet pane       = new DiffPaneSet(false, false, listener != null, true, true, true,
                              new CharBufferList(), new CharBufferList(),
                              new CharBufferList(), (set.getOptionalFile() != null)
                                                    ? new CharBufferList()
                                                    : null, colorSettings);

    Reader  file1    = set.openPrimary();
    Reader  file2    = set.openSecondary();
    Reader  file3    = set.openTertiary();

    pane.getLeftDocument().getBuffer().clearLines();
    pane.getLeftNodes().clear();

    pane.getMiddleDocument().getBuffer().clearLines();
    pane.getMiddleNodes().clear();

    pane.getRightDocument().getBuffer().clearLines();
    pane.getRightNodes().clear();

    // Both outer roots use the right-hand EndpointPair as their model, and the pair points back at
    // both, which links the three panes before any lines are read.
    OuterPaneNode   root1   = new OuterPaneNode(pane.getLeftNodes(), DiffBlockStatus.EQUAL);
    OuterPaneNode   root2   = new OuterPaneNode(pane.getMiddleNodes(), DiffBlockStatus.EQUAL);
    EndpointPair terminal = new EndpointPair(pane.getRightNodes(), DiffBlockStatus.EQUAL);
    root1.setModel(terminal);
    root2.setModel(terminal);
    terminal.setEndpoints(root1, root2);

    // Each reader fills the document buffer of its pane and the node tree under the matching root.
    new TrimmingLineWriter(pane.getLeftDocument().getBuffer(), root1).readLines(file1);
    new TrimmingLineWriter(pane.getMiddleDocument().getBuffer(), root2).readLines(file2);
    new TrimmingLineWriter(pane.getRightDocument().getBuffer(), terminal).readLines(file3);

    MergeLogLines parser = pane.getEntries();
    Reader        file        = set.openOptional();
    // Without an optional file the merge log entries stay empty.
    if (file != null)
      new LineWriter(parser).readLines(file);

    // The files are read on the calling thread; the widget updates are handed to the event thread
    // through FileWindowUpdater.
    EdtUtils.runAndWait(new FileWindowUpdater(this, set, pane, listener));
  }

  protected final void onRefresh()
  {
    conflictWindow.invoke();
  }

  private void applyTitle(boolean pModified, BaseFrame pFrame)
  {
    // Example: a title "Merge" becomes "*Merge" while modified.
    pFrame.setTitle((pModified) ? '*' + title
                                : title);
    pFrame.setModified(pModified);
  }

  /**
   * Package-level accessors through which FileWindowUpdater reaches the private fields.
   */
  static TruncatingLabel getListA(FileWindow pWindow)
  {
    return pWindow.listA;
  }

  static TruncatingLabel getListB(FileWindow pWindow)
  {
    return pWindow.listB;
  }

  static TruncatingLabel getListC(FileWindow pWindow)
  {
    return pWindow.listC;
  }

  static ConflictMarker getSolver(FileWindow pWindow)
  {
    return pWindow.conflictMarker;
  }

  static Grouping getActions(FileWindow pWindow)
  {
    return pWindow.actions;
  }

  static CompareView getConflictWindow(FileWindow pWindow)
  {
    return pWindow.conflictWindow;
  }

  static ConflictSolverMenu getMenuController(FileWindow pWindow)
  {
    return pWindow.menuController;
  }
}
