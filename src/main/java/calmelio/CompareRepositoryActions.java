/*
 * Supplies the actions, menus, toolbars and popup for a window that compares repository files
 * between two revisions. A static initializer registers each action's identifier, key stroke,
 * label and tooltip once in a shared KeyBindingRegistry and builds one menu layout for all
 * instances. Each instance then binds those identifiers to handlers built around a single
 * ItemBrowser over its file list. The toolbar, popup and menu builders list identifiers and
 * resolve them through the instance's cache. onOpen and onClose pair registration with the main
 * window's command queue.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

final class CompareRepositoryActions extends BaseViewPanel
    implements BooleanListener
{
    private static final NamedValue FILE_CLOSE =
            NamedValue.of("file-close");
    private static final NamedValue CHANGE_REPORT =
        NamedValue.of("change-report");
    private static final NamedValue COMPARE =
        NamedValue.of("compare");
    private static final NamedValue COPY_SELECTED_INFORMATION =
            NamedValue.of("copy-selected-information");
    private static final NamedValue LOG =
        NamedValue.of("log");
    private static final NamedValue REFRESH =
        NamedValue.of("refresh");
    private static final NamedValue SELECT_IN_PROJECT =
        NamedValue.of("select-in-project");
    private static final NamedValue VIEW_RECURSIVE =
        NamedValue.of("view-recursive");
    private static final NamedValue VIEW_UNCHANGED =
        NamedValue.of("view-unchanged");

    /**
     * Shared by every instance; only the handlers stored by each constructor differ between
     * windows.
     */
    private static final KeyBindingRegistry actionManager;
    private static final MenuGroup menuBar;

    static {
        actionManager = new KeyBindingRegistry();
        // BaseFrame's own actions go into this registry before the compare-specific ones.
        BaseFrame.registerActions(actionManager);
        actionManager.registerAction(
            CHANGE_REPORT,
            null,
            "Change Report",
            "Create detailed report of changes.",
            true);
        actionManager.registerAction(
            COMPARE,
            KeyStroke.getKeyStroke('M', Accelerators.modifierMask),
            "Compare",
            "Compare the two revisions of one file.",
            true);
        actionManager.registerAction(
                COPY_SELECTED_INFORMATION,
            KeyStroke.getKeyStroke('C', Accelerators.modifierMask),
            "Copy Selected Information",
            "Copy the displayed information for the selected files to the clipboard.",
            true);
        actionManager.registerAction(
            LOG,
            KeyStroke.getKeyStroke('L', Accelerators.modifierMask),
            "Show Log",
            "Show the log for the selected (repository) file.",
            true);
        actionManager.registerAction(
            REFRESH,
            KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0),
            "Refresh",
            "Refresh the view from repository",
            true);
        actionManager.registerAction(
            SELECT_IN_PROJECT,
            null,
            "Select Local File(s)",
            "Select corresponding local file(s) in project's main window.",
            true);
        actionManager.registerAction(
            VIEW_RECURSIVE,
            null,
            "Files From Subdirectories",
            "If selected, files from subdirectories will be shown, otherwise "
            + "only those from the selected directory.",
            true);
        actionManager.registerAction(
            VIEW_UNCHANGED,
            null,
            "Unchanged Files",
            "When selected, unchanged files will be shown.",
            true);

        // The File menu starts with the same items as the table popup, then FILE_CLOSE after a
        // reset() call.
        MenuGroup theGroup = new MenuGroup("Compare Repository Files");
        KeyBindingEditor kv = actionManager.createCommandLabel("File");
        addCommonItems(kv);
        kv.reset();
        kv.setIdentifier(FILE_CLOSE);
        theGroup.addItem(kv.getAction());

        kv = actionManager.createCommandLabel("Edit");
        kv.setIdentifier(COPY_SELECTED_INFORMATION);
        theGroup.addItem(kv.getAction());

        kv = actionManager.createCommandLabel("View");
        kv.setIdentifier(VIEW_RECURSIVE);
        kv.setIdentifier(VIEW_UNCHANGED);
        kv.reset();
        kv.setIdentifier(REFRESH);
        theGroup.addItem(kv.getAction());

        // The Window group only gets the name "window" here, with no identifiers.
        kv = actionManager.createCommandLabel("Window");
        kv.setName("window");
        theGroup.addItem(kv.getAction());
        theGroup.pruneEmptyItems();
        menuBar = theGroup;
    }

    /**
     * The main window's command queue, told when this panel opens and closes.
     */
    private final EntryListener listener;
    /**
     * One browser over the file list is shared by every selection-based handler stored below, and
     * onStateChanged switches it on and off.
     */
    private final ItemBrowser browser;

    public static MenuGroup getMenuBar()
    {
        return menuBar;
    }

    public static KeyBindingRegistry getActionManager()
    {
        return actionManager;
    }

    public static Map getActionMap()
    {
        return actionManager.getKeyStrokes();
    }

    public CompareRepositoryActions(
            FileListView fileList, ChangeFilter changeFilter,
            AbstractRowFilter refreshFileList, String oldVersion,
            String newVersion, SmartAction fileClose,
            final MainWindow mainWindow, ListenerRegistry listenerRegistry,
            FileTreeView fileListView2, ResultHandler3 invocationStatus)
    {
        super(actionManager,
              mainWindow.getApplication().getBranchIndex().getCompareRepositoryFiles(),
              mainWindow.getApplication().getConfiguration());
        Preconditions.requireNonNull(fileList);
        Preconditions.requireNonNull(refreshFileList);
        Preconditions.requireNonNull(mainWindow);
        Preconditions.requireNonNull(listenerRegistry);
        Preconditions.requireNonNull(fileListView2);
        Preconditions.requireNonNull(invocationStatus);
        listener = mainWindow.getCommandQueue();
        browser = new ItemBrowser(
            fileList, new ChildrenGetter(), new ItemListAdapter());
        final ActionContext ctxt = new ActionContext(
            listenerRegistry, mainWindow, fileListView2);

        // Each identifier registered in the static block is bound to a handler for this window;
        // COMPARE, SELECT_IN_PROJECT and CHANGE_REPORT also receive invocationStatus.
        store(FILE_CLOSE, fileClose);
        store(
            COPY_SELECTED_INFORMATION,
            new CopyTableAction(browser, fileList.getTableModel()));
        store(COMPARE, new TagEventHandler(browser, ctxt, invocationStatus));
        store(LOG, new LabelledRow(browser, ctxt));
        store(SELECT_IN_PROJECT, new MessageActionHandler(browser, ctxt, invocationStatus));
        store(VIEW_RECURSIVE, createView(browser, fileList));
        // The unchanged-files toggle and refresh are not stored directly but wrapped by the
        // browser's createAction around the filter and the refresh runnable.
        store(VIEW_UNCHANGED, browser.createAction(
              new ProjectPageWrapper(changeFilter)));
        store(REFRESH, browser.createAction(
              new RunnableMenuItem(refreshFileList)));
        store(
            CHANGE_REPORT,
            new CompareReportAction(
                    browser, oldVersion, newVersion, ctxt, invocationStatus));
    }

    public final SmartAction createAction()
    {
        // Returns the COMPARE handler stored by the constructor, looked up in this instance's
        // cache.
        return getCache().getAction(COMPARE);
    }

    public final JPopupMenu createPopupMenu()
    {
        // The popup uses the same item list as the start of the File menu.
        KeyBindingEditor kv = actionManager.createCommandLabel("TablePopup");
        addCommonItems(kv);
        return kv.getAction().createPopupMenu(getCache(), null);
    }

    public final void onStateChanged(boolean isSingleSelection)
    {
        // The browser is active only for a non-single selection, so true deactivates it and false
        // activates it.
        browser.setActive(! isSingleSelection);
    }

    public final JComponent createToolbar()
    {
        // Yields REFRESH, then after reset() COMPARE, CHANGE_REPORT and LOG, all resolved from
        // this instance's cache.
        KeyBindingEditor kv = actionManager.createCommandLabel("Toolbar");
        kv.setIdentifier(REFRESH);
        kv.reset();

        kv.setIdentifier(COMPARE);
        kv.setIdentifier(CHANGE_REPORT);
        kv.setIdentifier(LOG);

        ActionToolBarBuilder tbb = ActionToolBarBuilder.create("Toolbar");
        kv.getAction().addDynamicItems(tbb, getCache());
        return tbb.getComponent();
    }

    public final JComponent wrapComponent(JComponent fileTable)
    {
        KeyBindingEditor kv =
            actionManager.createCommandLabel("FileTableToolbar");
        kv.reset();
        kv.setIdentifier(VIEW_RECURSIVE);
        kv.setIdentifier(VIEW_UNCHANGED);
        ActionToolBarBuilder tbb = ActionToolBarBuilder.create("fileTableToolBar");
        kv.getAction().addDynamicItems(tbb, getCache());

        // The table sits in the stretching first column and the toggle toolbar in the third, with
        // a large gap column between them, while row 0 takes any extra height.
        FormBuilder builder = new FormBuilder();
        builder.addColumnStretchOnResize();
        builder.addLargeGapColumn();
        builder.addColumn();
        builder.addRowStretchOnResize(0);
        builder.add(fileTable, 0, 0, 1, 1, false, true, false, true);
        builder.add(tbb.getComponent(), 0, 2, 1, 1, false, true, false, true);
        return builder.getContainer();
    }

    public final JMenuBar createMenuBar(BaseFrame owner)
    {
        // The layout is the static one shared by all instances, but its items resolve through this
        // instance's cache and the owner's window menu provider.
        return menuBar.createMenuBar(getCache(), owner.getWindowMenuProvider());
    }

    public final void onOpen()
    {
        // The queue is told before register() runs, and onClose undoes both steps in reverse
        // order.
        listener.entryAdded(this);
        register();
    }

    public final void onClose()
    {
        unregister();
        listener.entryRemoved(this);
    }

    /**
     * Used by the File menu and the table popup, so both list COMPARE, LOG and CHANGE_REPORT, then
     * SELECT_IN_PROJECT after reset().
     */
    private static void addCommonItems(KeyBindingEditor kv)
    {
        kv.setIdentifier(COMPARE);
        kv.setIdentifier(LOG);
        kv.setIdentifier(CHANGE_REPORT);

        kv.reset();

        kv.setIdentifier(SELECT_IN_PROJECT);
    }
}
