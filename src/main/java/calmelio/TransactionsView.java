/*
 * View for CVS transactions built around a fixed set of named actions. The static block fills one
 * KeyBindingRegistry with each name's key stroke, label and description and builds one shared menu
 * bar from it. Each instance stores a concrete action under every name in its cache; menus, popups
 * and the toolbar are then made by listing names under a command label, where reset starts a new
 * group. create wires the shared models, and attach and detach register the view with the window's
 * command queue.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * View for CVS transactions.
 */
final class TransactionsView extends BaseViewPanel implements BooleanListener
{
    /**
     * Each name is registered in the static block and bound to an action in the constructor.
     */
    private static final NamedValue changeReportAction = NamedValue.of("change-report");

    private static final NamedValue compareAction = NamedValue.of("compare");
    private static final NamedValue copyFilesAction = NamedValue.of("copy-selected-files");
    private static final NamedValue copyTransactionsAction = NamedValue.of("copy-selected-transactions");
    private static final NamedValue copyDateAction = NamedValue.of("copy-transaction-date");

    private static final NamedValue exportXmlAction = NamedValue.of("export-as-xml");
    private static final NamedValue showLogAction = NamedValue.of("log");
    private static final NamedValue selectInProjectAction = NamedValue.of("select-in-project");

    /**
     * Shared by all instances; it holds key strokes and texts, not the action objects.
     */
    private static final KeyBindingRegistry actionRegistry;

	/**
	 * Built once for the class; createMenuBar turns it into a JMenuBar for each frame.
	 */
	private static final MenuGroup menuBar;

	/**
	 * Made inactive while a run is going on.
	 */
	private final ItemBrowser itemListModel;
    private final BooleanListener tableView;

    /**
     * Receives this view on attach and detach.
     */
    private final EntryListener focusRegistry;

    /**
     * Runs once when the class loads. The shared frame actions are registered first, so that the
     * close key used in the File menu already exists when the menus are built.
     */
    static
    {
        actionRegistry = new KeyBindingRegistry();
        BaseFrame.registerActions(actionRegistry);

		actionRegistry.registerAction(changeReportAction, null, "Change Report",
            "Shows the changes within the selected transaction", true);

        // Compare, copy files and show log get the modifier mask plus M, C and L; the other names
        // have no key stroke.
        actionRegistry.registerAction(compareAction, KeyStroke.getKeyStroke(KeyEvent.VK_M, Accelerators.modifierMask), "Compare",
            "Compare the two revisions of one file.", true);

        actionRegistry.registerAction(copyFilesAction, KeyStroke.getKeyStroke(KeyEvent.VK_C, Accelerators.modifierMask), "Copy Selected File Information",
            "Copy the displayed information for the selected files to the clipboard.", true);
        actionRegistry.registerAction(copyTransactionsAction, null, "Copy Selected Transaction Information",
            "Copy the displayed information for the selected transactions to the clipboard.", true);
        actionRegistry.registerAction(copyDateAction, null, "Copy Date",
            "Copy the date of the selected transaction in a format which allows to perform an update command easily", true);

        actionRegistry.registerAction(exportXmlAction, null, DialogText.appendEllipsis("Export as XML-File"),
            "Export the selected transactions as XML file.", true);
        actionRegistry.registerAction(showLogAction, KeyStroke.getKeyStroke(KeyEvent.VK_L, Accelerators.modifierMask), "Show Log",
            "Show the log for the selected (repository) file.", true);
        actionRegistry.registerAction(selectInProjectAction, null, "Select Local File(s)",
            "Select corresponding local file(s) in project's main window.", true);

		menuBar = new MenuGroup("Transactions");

        // The File menu lists the file entries and then close, in a group of its own.
        KeyBindingEditor fileMenuLabel = actionRegistry.createCommandLabel("File");
        addFileMenuItems(fileMenuLabel);
        fileMenuLabel.reset();
        fileMenuLabel.setIdentifier(CloseableFrame.closeAction);

		menuBar.addItem(fileMenuLabel.getAction());

        KeyBindingEditor transactionMenuLabel = actionRegistry.createCommandLabel("Transaction");
        addTablePopupItems(transactionMenuLabel);

		menuBar.addItem(transactionMenuLabel.getAction());

        KeyBindingEditor windowMenuLabel = actionRegistry.createCommandLabel("Window");
        // No entries are added to this menu here; only its name is set.
        windowMenuLabel.setName("window");

		menuBar.addItem(windowMenuLabel.getAction());

        menuBar.pruneEmptyItems();
	}

	public static MenuGroup getMenuBar()
    {
        return menuBar;
    }

    public static KeyBindingRegistry getActionRegistry()
    {
        return actionRegistry;
    }

    /**
     * Key strokes by name from the shared registry, the same for every instance.
     */
    public static Map getActionMap()
    {
        return actionRegistry.getKeyStrokes();
    }

    /**
     * One InsertEvent over the file table feeds the table listener and several actions, and one
     * ActionContext serves the tree-related actions.
     */
    public static TransactionsView create(final FileTable fileTableModel, final TreeViewController controller,
        final FileListTable context, final ListenerRegistry registry, final FileTreeView fileTreeView,
        final SmartAction refreshAction, final MainWindow mainWindow, final ResultHandler3 resultHandler)
    {
        final InsertEvent insertEvent;
        insertEvent = new InsertEvent(fileTableModel);

        final ItemBrowser itemListModel;
        itemListModel = new ItemBrowser(context, new ChildrenGetter(), new ItemListAdapter());

        final BooleanListener tableView;
        tableView = new ReadOnlyListener(insertEvent, controller);

        final ActionContext treeActions;
        treeActions = new ActionContext(registry, mainWindow, fileTreeView);

        return new TransactionsView(itemListModel, tableView, mainWindow.getCommandQueue(),
            treeActions, context, insertEvent, refreshAction, resultHandler, mainWindow);
    }

    private TransactionsView(final ItemBrowser itemListModel, final BooleanListener tableView,
        final EntryListener focusRegistry, final ActionContext treeActions, final FileListTable context,
        final InsertEvent insertEvent, final SmartAction refreshAction, final ResultHandler3 resultHandler,
        final MainWindow mainWindow)
    {
        // The transactions come from the application's branch index.
        super(actionRegistry, mainWindow.getApplication().getBranchIndex().getTransactions(),
            mainWindow.getApplication().getConfiguration());

        this.itemListModel = itemListModel;

        this.tableView = tableView;
        this.focusRegistry = focusRegistry;

        final Preferences preferences;
        preferences = mainWindow.getApplication().getPreferences().getUiSettings();

        // The close name is bound to the given refreshAction, so the File menu entry registered
        // under it runs that action.
        store(CloseableFrame.closeAction, refreshAction);
        store(changeReportAction, new TransactionChangeReportAction(insertEvent, context, treeActions,
            preferences, resultHandler));

        store(compareAction, new RangeCompareAction(this.itemListModel, treeActions, resultHandler));

        store(copyFilesAction, new CopyTableAction(this.itemListModel, this.itemListModel.getTable()));
        store(copyTransactionsAction, new ShowFolderHandler(insertEvent));
        store(copyDateAction, new CopyDateAction(insertEvent));

        store(exportXmlAction, new ExportXmlAction(insertEvent, preferences, resultHandler));
        store(showLogAction, new NameLabeler(this.itemListModel, treeActions));

        store(selectInProjectAction, new MessageActionHandler(this.itemListModel, treeActions, resultHandler));
        // Activated only after every action that uses it has been created.
        insertEvent.setActive(true);
    }

    public final SmartAction createAction()
    {
        // Returns the compare action from this instance's cache.
        return getCache().getAction(compareAction);
    }

    public final JPopupMenu createPopupMenu()
    {
        final KeyBindingEditor label;
        // A new label and popup are built on each call, from the file entries.
        label = actionRegistry.createCommandLabel("TablePopup");
        addFileMenuItems(label);

        return label.getAction().createPopupMenu(getCache(), null);
    }

    public final void onStateChanged(final boolean running)
    {
        // While running, the item list is inactive; the flag is also passed to the table listener.
        itemListModel.setActive(!running);
        tableView.onStateChanged(running);
    }

    public final JComponent wrapComponent(final JComponent component)
    {
        // Returns the component unwrapped.
        return component;
    }

    public final SmartAction getChangeReportItem()
    {
        return getCache().getAction(changeReportAction);
    }

    public final JComponent buildToolbar()
    {
        final KeyBindingEditor editor;
        editor = actionRegistry.createCommandLabel("Toolbar");
        // Change report forms its own group, followed by compare and log after the reset.
        editor.setIdentifier(changeReportAction);
        editor.reset();
        editor.setIdentifier(compareAction);
        editor.setIdentifier(showLogAction);

        final ActionToolBarBuilder builder;
        builder = ActionToolBarBuilder.create("Toolbar");
        editor.getAction().addDynamicItems(builder, getCache());

        return builder.getComponent();
    }

    public final JMenuBar createMenuBar(final BaseFrame frame)
    {
        return menuBar.createMenuBar(getCache(), frame.getWindowMenuProvider());
    }

    public final void onAttach()
    {
        // Added to the registry before register, and removed only after unregister, in reverse
        // order.
        focusRegistry.entryAdded(this);
        register();
    }

    public final void onDetach()
    {
        unregister();
        focusRegistry.entryRemoved(this);
    }

    /**
     * Uses the transaction entries under the same "TablePopup" label that createPopupMenu uses for
     * file entries.
     */
    public final PopupMenuWrapper createTablePopupSource()
    {
        final KeyBindingEditor editor;
        editor = actionRegistry.createCommandLabel("TablePopup");
        addTablePopupItems(editor);

        final JPopupMenu menu;
        menu = editor.getAction().createPopupMenu(getCache(), null);
        return PopupMenuWrapper.wrap(menu);
    }

    private static void addTablePopupItems(final KeyBindingEditor editor)
    {
        // Change report forms its own group, followed by the three transaction-level entries.
        editor.setIdentifier(changeReportAction);
        editor.reset();
        editor.setIdentifier(copyTransactionsAction);
        editor.setIdentifier(copyDateAction);
        editor.setIdentifier(exportXmlAction);
    }

    /**
     * Shared by the File menu and createPopupMenu; the resets split the entries into three groups.
     */
    private static void addFileMenuItems(final KeyBindingEditor editor)
    {
        editor.setIdentifier(compareAction);
        editor.setIdentifier(showLogAction);

        editor.reset();
        editor.setIdentifier(selectInProjectAction);

        editor.reset();
        editor.setIdentifier(copyFilesAction);
    }
}
