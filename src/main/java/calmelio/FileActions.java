/*
 * Defines the actions of a file-level change report window and builds them into a menu bar, a
 * toolbar and a popup menu. A static initializer registers six action identifiers, with labels,
 * descriptions and optional key strokes, in one shared registry, then builds the menu tree once
 * for all instances. Each instance binds its frame's close handle into the repository panel's
 * event router. It uses that router's action registry whenever it turns the shared definitions
 * into Swing components, so static definitions resolve against per-window handlers. executeAction
 * and getSelection also work through that same router.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public final class FileActions extends ManagedActionSet
{
	/**
	 * Shared by every instance and created before any registration, so each registerAction call
	 * below targets this one registry.
	 */
	private static final KeyBindingRegistry actionManager;

	public static final NamedValue compareAction;
	public static final NamedValue logAction;
	public static final NamedValue createPatchAction;
	public static final NamedValue moveToChangeSetAction;
	public static final NamedValue editChangeSetAction;
	public static final NamedValue selectInProjectAction;

	/**
	 * Router taken from the repository panel; it holds this window's action bindings and selection
	 * context, and every builder method of this instance resolves through it.
	 */
	private final DiffActions menuModel;

	private static final MenuGroup changeReportMenu;

	public static MenuGroup getChangeReportMenu()
	{
		return changeReportMenu;
	}

	/**
	 * The identifiers are assigned first because registration and menu building read them. The
	 * registry is created and handed to BaseFrame before any action is registered.
	 */
	static
	{
		compareAction = NamedValue.of("file-compare");
		createPatchAction = NamedValue.of("file-create-patch");
		editChangeSetAction = NamedValue.of("file-edit-changeset");
		logAction = NamedValue.of("file-log");
		moveToChangeSetAction = NamedValue.of("file-move-to-changeset");
		selectInProjectAction = NamedValue.of("file-select-in-project");

		actionManager = DiffActions.createActionManager();
		BaseFrame.registerActions(FileActions.actionManager);

		// Only logAction gets its own platform-modifier key stroke; moveToChangeSetAction reuses
		// ChangeSetActions' default key stroke, and the other four have none.
		FileActions.actionManager.registerAction(compareAction, null, "Compare", "Compare the selected file.", true);
		FileActions.actionManager.registerAction(createPatchAction, null, DialogText.appendEllipsis("Create Patch"), "Create a patch file for the selected files.", true);
		FileActions.actionManager.registerAction(logAction, KeyStroke.getKeyStroke(KeyEvent.VK_L, Accelerators.modifierMask), "Log", "Show log for selected file.", true);

		FileActions.actionManager.registerAction(moveToChangeSetAction, ChangeSetActions.defaultKeyStroke, DialogText.appendEllipsis("Move to Change Set"), "Move the selected files to another existing or new Change Set.", true);
		FileActions.actionManager.registerAction(editChangeSetAction, null, DialogText.appendEllipsis("Edit Change Set Properties"), "Edit the properties of the selected Change Set.", true);

		FileActions.actionManager.registerAction(selectInProjectAction, null, "Select Local File", "Select corresponding local file in project's main frame.", true);

		final MenuGroup reportMenu = new MenuGroup("Change Report");
		KeyBindingEditor fileMenu;

		(fileMenu = FileActions.actionManager.createCommandLabel("File")).setIdentifier(FileActions.compareAction);
		// Identifiers are added in menu order, with reset called between the runs: compare and
		// log, create patch, move and edit change set, then close.
		fileMenu.setIdentifier(FileActions.logAction);
		fileMenu.reset();
		fileMenu.setIdentifier(FileActions.createPatchAction);
		fileMenu.reset();
		fileMenu.setIdentifier(FileActions.moveToChangeSetAction);
		fileMenu.setIdentifier(FileActions.editChangeSetAction);
		fileMenu.reset();
		// Close comes from CloseableFrame; each constructor binds its frame's handle under it, so
		// this shared item acts on the owning window.
		fileMenu.setIdentifier(CloseableFrame.closeAction);

		reportMenu.addItem(fileMenu.getAction());
		// The other top-level menus come from DiffActions builders using the same registry, added
		// in the order Edit, View, Go To.
		reportMenu.addItem(DiffActions.buildNavigationMenu("Edit", FileActions.actionManager));
		reportMenu.addItem(DiffActions.buildViewMenu("View", FileActions.actionManager));
		reportMenu.addItem(DiffActions.buildEditMenu("Go To", FileActions.actionManager));
		(fileMenu = FileActions.actionManager.createCommandLabel("Window")).setName("window");
		reportMenu.addItem(fileMenu.getAction());
		// Called once all five items are added and before the group is published in
		// changeReportMenu.
		reportMenu.pruneEmptyItems();
		changeReportMenu = reportMenu;
	}

	public static KeyBindingRegistry getActionManager()
	{
		return FileActions.actionManager;
	}

	public static Map getActionMap()
	{
		return FileActions.actionManager.getKeyStrokes();
	}

	/**
	 * The frame's context is bound under CloseableFrame.closeAction in the panel's event router. Actions
	 * executed through this instance resolve through that router.
	 */
	public FileActions(MenuState menuState, BaseFrame baseFrame, RepositoryPanel repositoryPanel, KeyBindingMap keyMap, TaskRegistry undoManager)
	{
		// Passes the shared static registry, so all instances see the same action definitions;
		// only the router bindings are per instance.
		super(FileActions.actionManager, menuState, undoManager, keyMap);

		this.menuModel = repositoryPanel.getEventRouter();
		this.menuModel.bindAction(CloseableFrame.closeAction, baseFrame.createHandle());
	}

	public final JComponent createToolBar()
	{
		final KeyBindingEditor toolbar;

		(toolbar = FileActions.actionManager.createCommandLabel("")).setIdentifier(DiffActions.refreshKey);
		// Toolbar identifiers in order, with reset between refresh, the three diff-navigation and
		// whitespace keys, and compare and log.
		toolbar.reset();
		toolbar.setIdentifier(DiffActions.gotoPreviousDiffKey);
		toolbar.setIdentifier(DiffActions.gotoNextDiffKey);
		toolbar.setIdentifier(DiffActions.ignoreWhitespaceKey);

		toolbar.reset();
		toolbar.setIdentifier(FileActions.compareAction);
		toolbar.setIdentifier(FileActions.logAction);

		final ActionToolBarBuilder builder = ActionToolBarBuilder.create("compare");

		// Items are resolved against this window's action registry, so their handlers come from
		// the router bound in the constructor.
		toolbar.getAction().addDynamicItems(builder, this.menuModel.getActionRegistry());

		return builder.getComponent();
	}

	public final JPopupMenu createPopupMenu()
	{
		final KeyBindingEditor group;

		(group = FileActions.actionManager.createCommandLabel("File")).setIdentifier(FileActions.compareAction);
		// Same order as the File menu, except that move comes before create patch, edit change set
		// and close are left out, and selectInProjectAction is added.
		group.setIdentifier(FileActions.logAction);
		group.reset();
		group.setIdentifier(FileActions.moveToChangeSetAction);
		group.setIdentifier(FileActions.createPatchAction);
		group.reset();
		group.setIdentifier(FileActions.selectInProjectAction);
		return group.getAction().createMenu(this.menuModel.getActionRegistry(), null).getPopupMenu();
	}

	public final JMenuBar createMenuBar(final BaseFrame frame)
	{
		// Each call asks the shared group for a menu bar bound to this window's registry and the
		// frame's window-menu provider.
		return FileActions.changeReportMenu.createMenuBar(this.menuModel.getActionRegistry(), frame.getWindowMenuProvider());
	}

	public final void executeAction(final NamedValue action, final SmartAction smartAction)
	{
		// Only binds smartAction under the given identifier in this window's router.
		this.menuModel.bindAction(action, smartAction);
	}

	public final SelectionList getSelection()
	{
		// The selection is the router's action context, the same one this instance's menus resolve
		// against.
		return this.menuModel.getActionContext();
	}
}
