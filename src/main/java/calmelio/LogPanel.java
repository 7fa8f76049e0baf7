/*
 * Dialog page showing groups of log entries with a search field, a log message area and a file
 * table. showSearchWindow creates the page, wraps it in a frame from the main window's status bar,
 * gives it the entries and tree builder, and shows the frame. reload creates the TransactionsView
 * controller, and createMenuBar and createContent use that controller, so they need reload to have
 * run first; deactivate detaches it again. resolve filters the entries on the event thread.
 * onLogReceived guards itself with a loading flag under the panel's lock and passes its result to
 * the event thread through invokeLater.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public final class LogPanel extends DialogPage implements EntryResolver, ViewChangeListener
{
  /**
   * These three static accessors only forward to TransactionsView's shared menu group, key binding
   * registry and action map.
   */
  public static MenuGroup getPreferences()
  {
    return TransactionsView.getMenuBar();
  }

  public static KeyBindingRegistry getRepositoryList()
  {
    return TransactionsView.getActionRegistry();
  }

  public static Map getOptions()
  {
    return TransactionsView.getActionMap();
  }

  /**
   * Must run on the event thread. It does nothing once the context's window is closed.
   * setup runs before the frame is shown, so the first resolve already sees the entries.
   */
  public static void showSearchWindow(ListenerRegistry session, MainWindow context, ChangeReportTreeBuilder filter, FileTreeView viewSettings, WindowStates windowStates, List entries, String title)
  {
    EdtUtils.assertEventThread();
    // A closed main window gets no new frame.
    if (context.isWindowClosed())
      return;

    LogPanel panel = new LogPanel(context, session, viewSettings);

    BaseFrame frame = context.getStatusBar().createFrame(panel);

    panel.setup(entries, filter);

    frame.setHandler(windowStates.getTransactionsWindow());
    frame.setTitle(title);
    frame.setVisible(true);
  }

  /**
   * Status line text, starting as "Ready" and bound to the frame in reload.
   */
  private final BoundInputField status = new BoundInputField("Ready");

  private final MainWindow context;

  private final ListenerRegistry session;

  private final FileTreeView viewSettings;

  private final TreeViewController searchPanel;

  private final FileTable tableView;

  private final FileListTable tableModel;

  private final JTextArea messageArea;

  /**
   * Null until reload creates it; detached in deactivate.
   */
  private TransactionsView controller;

  /**
   * Null until setup runs, and resolve returns an empty list in that case.
   */
  private List entries;

  /**
   * Set under the panel's lock by onLogReceived so that only one tree build is in progress at a
   * time.
   */
  private boolean loading;

  /**
   * Null before setup, and onLogReceived then passes on a null node.
   */
  private ChangeReportTreeBuilder filter;

  private LogPanel(MainWindow context, ListenerRegistry session, FileTreeView viewSettings)
  {
    this.context = context;
    this.session = session;
    this.viewSettings = viewSettings;

    // An empty relative tree model supplies both the file column and the directory entry for the
    // file table.
    DocumentSource documentSource = RelativeTreeModel.createEmpty();

    List list = new ArrayList();
    list.add(new TransactionNameColumn());
    list.add(new RevisionStatusColumn());
    list.add(new PreviousRevisionColumn());
    list.add(new NewRevisionColumn());
    list.add(documentSource.getFileEntry());

    tableModel = new FileListTable(list, new RepositoryCellRenderer(), documentSource.getDirectoryEntry());

    List transactionColumns = new ArrayList();
    // The time column takes its date format from the UI settings store.
    transactionColumns.add(new TimeColumn(context.getApplication().getPreferences().getUiSettings().getSettingsStore().getDateFormat()));
    transactionColumns.add(new BranchesRenderer());
    transactionColumns.add(new FileCountColumn());
    transactionColumns.add(new TransactionAuthorColumn());
    transactionColumns.add(new LogMessageColumn());

    SelectableList ui = SelectableList.create(transactionColumns, true);

    tableView = ColumnSelectTable.create(ui);
    tableView.setPreferredRowCount(5);

    // This panel serves both as the source of the search panel's rows and as its listener.
    searchPanel = TreeViewController.create(this, ui, "Search Author and Log Messages");
    searchPanel.addListener(this);
    searchPanel.setColumns(20);

    // Read only, wrapping long lines at word boundaries.
    messageArea = new JTextArea();
    messageArea.setEditable(false);
    messageArea.setLineWrap(true);
    messageArea.setWrapStyleWord(true);
  }

  protected final JMenuBar createMenuBar()
  {
    return controller.createMenuBar(getModel());
  }

  protected final JComponent createButtons()
  {
    // This page has no button row.
    return null;
  }

  protected final JComponent createContent()
  {
    // The double-click and popup actions come from the controller, so this needs the controller
    // built by reload.
    DoubleClickHandler.installDoubleClickAction(tableView, controller.getChangeReportItem());
    tableView.setPopupSource(controller.createTablePopupSource());

    LayoutGroup layoutGroup = new LayoutGroup();

    LabeledPanel transactionsPanel = new LabeledPanel("Transactions", searchPanel.getPanel(), TableScrollPane.create(tableView), layoutGroup);
    LabeledPanel messagePanel = new LabeledPanel("Log Message", null, new PopupScrollPane(messageArea), layoutGroup);

    JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, transactionsPanel, messagePanel);
    // A resize weight of 1.0 gives all extra width to the transactions side and leaves the message
    // panel at its preferred size.
    pane.setResizeWeight(1.0);

    JComponent component = DirectoryFilesSplitPane.createSplitPane(tableModel, controller, layoutGroup);

    JSplitPane verticalPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, pane, component);

    // The layout has one column with three content rows: the toolbar in row 0, the split panes in
    // the stretching row 2 and the status line in row 4, with small gap rows 1 and 3 between them.
    FormBuilder builder = new FormBuilder();

    builder.addColumnStretchOnResize();
    builder.addRow();
    builder.addSmallGapRow();

    builder.addRowStretchOnResize(0);
    builder.addSmallGapRow();
    builder.addRow();

    builder.add(controller.buildToolbar(), 0, 0);
    builder.add(verticalPane, 2, 0);
    builder.add(status.getComponent(), 4, 0);

    return builder.getContainer();
  }

  private void setup(List entries, ChangeReportTreeBuilder builder)
  {
    Preconditions.requireNonNull(entries);
    Preconditions.requireNonNull(builder);

    EdtUtils.assertEventThread();

    this.entries = entries;
    this.filter = builder;

    // Reloads the search panel so that it reflects the entries just stored.
    searchPanel.reload();
  }

  public final List resolve(IconFactory factory)
  {
    EdtUtils.assertEventThread();
    // Before setup there is nothing to filter.
    if (entries == null)
      return Collections.EMPTY_LIST;

    StringFilter stringFilter;

    // When the factory returns no filter, every entry is returned in an unmodifiable view.
    if ((stringFilter = factory.createIcon(true, true)) == null)
      return Collections.unmodifiableList(entries);

    List list = new ArrayList(entries.size());
    Iterator iterator = entries.iterator();

    while (iterator.hasNext())
    {
      SyncEntryGroup group = (SyncEntryGroup)iterator.next();
      // A group is kept when its path or its author is accepted; for example, a filter accepting
      // only "alice" keeps a group whose author is alice even if its path does not match.
      boolean matches = stringFilter.accepts(group.getPath()) || stringFilter.accepts(group.getAuthor());

      if (!matches)
        continue;

      list.add(group);
    }

    return list;
  }

  public final void onLogReceived(ValueListSource source)
  {
    SyncEntryGroup group = (SyncEntryGroup)source.getValue();
    List list = source.getValues();

    // The check and the set share one lock, so a call made while loading is true returns without
    // building anything.
    synchronized (this)
    {
      if (loading)
        return;

      loading = true;
    }

    // The tree is built on the calling thread, and only the UI update is deferred to the event
    // thread.
    TransactionDirectoryNode node = filter != null ? filter.build(list) : null;
    SwingUtilities.invokeLater(new UpdateLabelTask(this, group, node));
  }

  /**
   * Binds the status line to the frame, creates the controller with a new frame handle and
   * attaches it, then runs the base reload.
   */
  protected final void reload()
  {
    BaseFrame frame = getModel();

    status.accept(frame);

    controller =
        TransactionsView.create(
            tableView,
            searchPanel,
            tableModel,
            session,
            viewSettings,
            frame.createHandle(),
            context,
            getDisplayer());

    controller.onAttach();

    super.reload();
  }

  protected final void deactivate()
  {
    // Detached before the base deactivation, the reverse of the order used in reload.
    controller.onDetach();

    super.deactivate();
  }

  /**
   * These static accessors give other classes in the package the private message area and file
   * table.
   */
  static JTextArea getMessageArea(LogPanel panel)
  {
    return panel.messageArea;
  }

  static FileListTable getTableModel(LogPanel panel)
  {
    return panel.tableModel;
  }

  static boolean setLoading(LogPanel panel, boolean value)
  {
    panel.loading = false;
    return false;
  }
}
