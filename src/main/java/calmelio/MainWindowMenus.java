/*
 * Builds the main window's menus from command keys and links them to the action set of each
 * registered builder. A shared menu tree is built once when the class loads, and createMenuBar
 * uses it for every instance. The static factories build the Directory, Change Set, File and
 * hidden-frame menus anew on each call. Each instance holds a MenuState of actions and three popup
 * menus built from menus its AppModel supplies. register applies key bindings, builds the popups
 * and adds the instance to a static set; refreshAll repeats both steps for every instance in that
 * set. unregister must follow a register of the same instance.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

public final class MainWindowMenus
{
	/**
	 * Holds each builder from register until unregister. MainWindowMenus does not override equals, so
	 * membership is by identity.
	 */
	private static final Collection instances = new HashSet();
	/**
	 * Set once by the static initializer from makeMenu, so its contents, including the macOS
	 * checks, are fixed when the class loads. Every instance's menu bar is built from this one
	 * tree.
	 */
	private static final MenuGroup rootMenu;
	/**
	 * Actions of this builder: key bindings, popups and menu bars all draw on it. Callers that
	 * fill it through getActionSet change what the next refresh picks up.
	 */
	private final MenuState actionSet = new MenuState();
	private final AppModel sourceContext;
	/**
	 * The three popups stay null until register runs, and stay null when createPopup gets no menu
	 * back. Each refresh replaces them.
	 */
	private JPopupMenu mainPopup;
	private JPopupMenu changeSetPopup;
	private JPopupMenu fileMenuPopup;

	/**
	 * Only instances in the static set are refreshed. Each one gets its key bindings reapplied
	 * before its popups are rebuilt, the same order register uses. Registering or unregistering
	 * any builder from inside either step changes the HashSet during iteration, and its fail-fast
	 * iterator then throws ConcurrentModificationException.
	 */
	public static void refreshAll()
	{
		for (Iterator it = instances.iterator(); it.hasNext();) {
			MainWindowMenus menuBuilder = (MainWindowMenus)it.next();
			menuBuilder.applyKeyBindings();
			menuBuilder.buildPopupMenus();
		}
	}

	public static MenuGroup getRootMenu()
	{
		return rootMenu;
	}

	/**
	 * Builds a new Directory menu on each call through the shared CommandRegistry, with reset
	 * calls between runs of command keys. The Reserved Checkout sub menu is built without the
	 * read-only and writable commands. The menu is initialized before it is returned.
	 */
	public static Menu createDirectoryMenu()
	{
		final KeyBindingEditor editor = CommandRegistry.getInstance().createCommandLabel( "Directory" );
		editor.setIdentifier( CommandKeys.openDirectory );
		editor.reset();
		editor.setIdentifier( CommandKeys.update );
		editor.setIdentifier( CommandKeys.switchCommand );
		editor.reset();
		editor.setIdentifier( CommandKeys.commit );
		editor.setIdentifier( CommandKeys.ignoreFile );
		editor.reset();
		// false leaves out makeReadOnly and makeWritable; the File menu passes true and gets them.
		editor.setAction( createReservedCheckoutMenu( false ) );
		editor.reset();
		editor.setIdentifier( CommandKeys.changeReport );
		editor.setIdentifier( CommandKeys.refreshRemoteState );
		editor.reset();
		editor.setIdentifier( CommandKeys.addTag );
		editor.setIdentifier( CommandKeys.createBranch );
		editor.reset();
		editor.setIdentifier( CommandKeys.refresh );
		final Menu menu = editor.getAction();
		menu.initialize();
		return menu;
	}

	/**
	 * Same pattern as createDirectoryMenu: a new editor labelled Change Set, grouped keys, then
	 * initialize on the resulting menu.
	 */
	public static Menu createChangeSetMenu() {
		final KeyBindingEditor editor = CommandRegistry.getInstance().createCommandLabel( "Change Set" );
		editor.setIdentifier( CommandKeys.smartCommit );
		editor.reset();
		editor.setIdentifier( CommandKeys.changeReport );
		editor.setIdentifier( CommandKeys.refreshRemoteState );
		editor.reset();
		editor.setIdentifier( CommandKeys.changesetDelete );
		editor.reset();
		editor.setIdentifier( CommandKeys.changesetMoveUp );
		editor.setIdentifier( CommandKeys.changesetMoveDown );
		editor.reset();
		editor.setIdentifier( CommandKeys.changesetProperties );
		final Menu menu = editor.getAction();
		menu.initialize();
		return menu;
	}

	/**
	 * The largest popup-style menu. It shares openDirectory, update, switchCommand, commit,
	 * ignoreFile, addTag and createBranch with the Directory menu, and adds the per-file commands.
	 */
	public static Menu createFileMenu()
	{
		final KeyBindingEditor editor = CommandRegistry.getInstance().createCommandLabel( "File" );
		editor.setIdentifier( CommandKeys.openFile );
		editor.setIdentifier( CommandKeys.openDirectory );
		editor.reset();
		editor.setIdentifier( CommandKeys.update );
		editor.setIdentifier( CommandKeys.switchCommand );
		// true gives the sub menu a fourth group holding makeReadOnly and makeWritable.
		editor.setAction( createReservedCheckoutMenu( true ) );
		editor.reset();
		editor.setIdentifier( CommandKeys.changesetMoveToOther );
		editor.setIdentifier( CommandKeys.smartCommit );
		editor.setIdentifier( CommandKeys.commit );
		editor.reset();
		editor.setIdentifier( CommandKeys.add );
		editor.setIdentifier( CommandKeys.remove );
		editor.setIdentifier( CommandKeys.ignoreFile );
		editor.setIdentifier( CommandKeys.revert );
		editor.setIdentifier( CommandKeys.deleteFile );
		editor.reset();
		editor.setIdentifier( CommandKeys.compare );
		editor.setIdentifier( CommandKeys.log );
		editor.setIdentifier( CommandKeys.status );
		editor.setIdentifier( CommandKeys.annotate );
		editor.reset();
		editor.setIdentifier( CommandKeys.addTag );
		editor.setIdentifier( CommandKeys.createBranch );
		editor.reset();
		editor.setIdentifier( CommandKeys.conflictSolver );
		editor.reset();
		editor.setIdentifier( CommandKeys.selectDirectory );
		editor.setIdentifier( CommandKeys.copyFilePath );
		final Menu menu = editor.getAction();
		menu.initialize();
		return menu;
	}

	/**
	 * Unlike the other factories, returns a new MenuGroup named Hidden Frame holding one Project
	 * menu with windowNew and projectManager. The local rootMenu shadows the static field, which
	 * this method leaves unchanged.
	 */
	public static MenuGroup createHiddenFrameMenu()
	{
		final KeyBindingEditor editor = CommandRegistry.getInstance().createCommandLabel( "Project" );
		editor.setIdentifier( CommandKeys.windowNew );
		editor.reset();
		editor.setIdentifier( CommandKeys.projectManager );
		final MenuGroup rootMenu = new MenuGroup( "Hidden Frame" );
		rootMenu.addItem( editor.getAction() );
		return rootMenu;
	}

	/**
	 * Fails at once on a null model. Nothing else is built until register.
	 */
	public MainWindowMenus( final AppModel sourceContext )
	{
		this.sourceContext = Preconditions.requireNonNull( sourceContext );
	}

	public final MenuState getActionSet()
	{
		return actionSet;
	}

	/**
	 * The check rejects a second register of the same instance unless unregister came in between.
	 * Bindings and popups are built before the instance joins the set, so if either throws, the
	 * instance stays out of the set and can be registered again.
	 */
	public final void register()
	{
		Preconditions.check( !instances.contains( this ), "" );
		applyKeyBindings();
		buildPopupMenus();
		instances.add( this );
	}

	public final void unregister()
	{
		// remove returns false when the instance is not in the set, which makes the check fail.
		// For example, a second unregister in a row fails.
		final boolean removed = instances.remove( this );
		Preconditions.check( removed, "" );
	}

	/**
	 * Runs at once the action stored under name; expects actionSet to hold an action for that
	 * name.
	 */
	public final void addAction( final NamedValue name )
	{
		actionSet.getAction( name ).performAction();
	}

	/**
	 * Each call builds a new JMenuBar from the shared tree, using this builder's actions and the
	 * frame's window menu provider.
	 */
	public final JMenuBar createMenuBar( final BaseFrame frame )
	{
		return rootMenu.createMenuBar( actionSet, frame.getWindowMenuProvider() );
	}

	public final PopupMenuProvider createViewer()
	{
		return new FileMenuPopupProvider( this );
	}

	public final PopupMenuProvider createSelectionHandler( final FileTreeView treeView )
	{
		return new ContextPopupProvider( this, treeView );
	}

	/**
	 * Reads the three menus from the model's tag cache on every call, so a refresh picks up any
	 * change there. The earlier popups are dropped.
	 */
	private void buildPopupMenus()
	{
		final PopupMenuSettings menuProvider = sourceContext.getTagCache();
		mainPopup = createPopup( menuProvider.getDirectoryTree() );
		changeSetPopup = createPopup( menuProvider.getChangeSetTree() );
		fileMenuPopup = createPopup( menuProvider.getFileTable() );
	}

	/**
	 * Initializes the menu, then builds it with a null custom item builder. MenuBuilder skips
	 * custom items when its builder is null, so popups never contain them. When createMenu returns
	 * null, as MenuBuilder does for a sub menu without items, the popup is null.
	 */
	private JPopupMenu createPopup( final Menu menu )
	{
		menu.initialize();
		final JMenu menuItem = menu.createMenu( actionSet, null );
		if( menuItem != null )
			return menuItem.getPopupMenu();
		return null;
	}

	/**
	 * Every action in actionSet goes to the main-frame key map of the model's branch index. The
	 * cast expects the collection to hold only SmartAction instances.
	 */
	private void applyKeyBindings()
	{
		final KeyBindingMap keyMap = sourceContext.getBranchIndex().getMainFrame();
		final Collection actions = actionSet.getActions();
		for( final Iterator i = actions.iterator(); i.hasNext(); )
			keyMap.apply( (SmartAction)i.next() );
	}

	/**
	 * Builds three groups: edit, unedit and refresh editors; watch and watchers; lock and unlock.
	 * When includePermissionCommands is true, a reset and the read-only/writable pair follow. The
	 * Trace menu in makeMenu lists the same keys, plus release.
	 */
	private static Menu createReservedCheckoutMenu( final boolean includePermissionCommands )
	{
		final KeyBindingEditor editor = CommandRegistry.getInstance().createCommandLabel( "Reserved Checkout" );
		editor.setIdentifier( CommandKeys.reservedEdit );
		editor.setIdentifier( CommandKeys.reservedUnedit );
		editor.setIdentifier( CommandKeys.refreshEditors );
		editor.reset();
		editor.setIdentifier( CommandKeys.reservedWatch );
		editor.setIdentifier( CommandKeys.reservedWatchers );
		editor.reset();
		editor.setIdentifier( CommandKeys.reservedLock );
		editor.setIdentifier( CommandKeys.reservedUnlock );
		if( includePermissionCommands ) {
			editor.reset();
			editor.setIdentifier( CommandKeys.makeReadOnly );
			editor.setIdentifier( CommandKeys.makeWritable );
		}
		return editor.getAction();
	}

	/**
	 * Package-level accessors for the popup providers created by createViewer and
	 * createSelectionHandler. Each returns null before register, or when the menu gave no popup.
	 */
	static JPopupMenu getFileMenuPopup( final MainWindowMenus builder )
	{
		return builder.fileMenuPopup;
	}

	static JPopupMenu getChangeSetPopup( final MainWindowMenus builder )
	{
		return builder.changeSetPopup;
	}

	static JPopupMenu getMainPopup( final MainWindowMenus builder )
	{
		return builder.mainPopup;
	}

	static {
		// Runs once when the class loads, before any instance or static method can read rootMenu.
		rootMenu = makeMenu();
	}

	/**
	 * Builds the top-level menus in bar order, from Project to Help. Each comes from a new
	 * KeyBindingEditor and is added with addItem. On macOS the exit, preferences and about
	 * commands are left out. The Tools menu also takes entries from ToolsMenu. Pruning runs only
	 * after every menu is added, so it sees the complete tree.
	 */
	private static MenuGroup makeMenu() {
		final MenuGroup rootMenu = new MenuGroup( "Project" );
		final KeyBindingEditor project = CommandRegistry.getInstance().createCommandLabel( "Project" );
		project.setIdentifier( CommandKeys.createProject );
		project.setIdentifier( CommandKeys.checkout );
		project.setIdentifier( CommandKeys.createModule );
		project.setIdentifier( CommandKeys.openProject );
		project.setIdentifier( CommandKeys.closeProject );
		project.reset();
		project.setIdentifier( CommandKeys.projectManager );
		project.setIdentifier( CommandKeys.repositoryProfilesManager );
		project.reset();
		project.setIdentifier( CommandKeys.projectSettings );
		// On macOS both the trailing reset and exit are skipped, so the Project menu ends with
		// projectSettings.
		if( !PlatformInfo.isMacOs() ) {
			project.reset();
			project.setIdentifier( CommandKeys.exit );
		}
		rootMenu.addItem( project.getAction() );
		final KeyBindingEditor edit = CommandRegistry.getInstance().createCommandLabel( "Edit" );
		edit.setIdentifier( CommandKeys.editStop );
		edit.reset();
		edit.setIdentifier( CommandKeys.openFile );
		edit.setIdentifier( CommandKeys.openDirectory );
		edit.reset();
		edit.setIdentifier( CommandKeys.searchCommand );
		edit.setIdentifier( CommandKeys.selectByPattern );
		edit.setIdentifier( CommandKeys.deselectByPattern );
		edit.setIdentifier( CommandKeys.selectAll );
		edit.setIdentifier( CommandKeys.selectCommittable );
		edit.setIdentifier( CommandKeys.selectDirectory );
		edit.setIdentifier( CommandKeys.changesetSelectInProject );
		edit.reset();
		edit.setIdentifier( CommandKeys.copyFileTable );
		edit.setIdentifier( CommandKeys.copyFilePath );
		// Same macOS rule as the Project menu: there the Edit menu ends with copyFilePath.
		if( !PlatformInfo.isMacOs() ) {
			edit.reset();
			edit.setIdentifier( CommandKeys.preferencesCommand );
		}
		rootMenu.addItem( edit.getAction() );
		final KeyBindingEditor view = CommandRegistry.getInstance().createCommandLabel( "View" );
		view.setIdentifier( CommandKeys.viewTableColumns );
		view.reset();
		view.setIdentifier( CommandKeys.refresh );
		view.reset();
		view.setIdentifier( CommandKeys.viewRecursive );
		view.reset();
		view.setIdentifier( CommandKeys.viewUnchanged );
		view.setIdentifier( CommandKeys.viewUnversioned );
		view.setIdentifier( CommandKeys.viewIgnored );
		view.setIdentifier( CommandKeys.viewAssignedToChangeset );
		view.setIdentifier( CommandKeys.viewRemoteOnly );
		rootMenu.addItem( view.getAction() );
		final KeyBindingEditor modify = CommandRegistry.getInstance().createCommandLabel( "Modify" );
		modify.setIdentifier( CommandKeys.smartCommit );
		modify.setIdentifier( CommandKeys.commit );
		modify.reset();
		modify.setIdentifier( CommandKeys.resetTouchedFiles );
		modify.setIdentifier( CommandKeys.update );
		modify.setIdentifier( CommandKeys.switchCommand );
		modify.setIdentifier( CommandKeys.merge );
		modify.setIdentifier( CommandKeys.revert );
		modify.reset();
		modify.setIdentifier( CommandKeys.add );
		modify.setIdentifier( CommandKeys.ignoreFile );
		modify.setIdentifier( CommandKeys.remove );
		modify.setIdentifier( CommandKeys.deleteFile );
		modify.reset();
		modify.setIdentifier( CommandKeys.applyPatch );
		rootMenu.addItem( modify.getAction() );
		final KeyBindingEditor changesets = CommandRegistry.getInstance().createCommandLabel( "Change Set" );
		changesets.setIdentifier( CommandKeys.changesetMoveToOther );
		changesets.reset();
		changesets.setIdentifier( CommandKeys.changesetMoveUp );
		changesets.setIdentifier( CommandKeys.changesetMoveDown );
		changesets.reset();
		changesets.setIdentifier( CommandKeys.changesetDelete );
		changesets.reset();
		changesets.setIdentifier( CommandKeys.changesetProperties );
		rootMenu.addItem( changesets.getAction() );
		final KeyBindingEditor tags = CommandRegistry.getInstance().createCommandLabel( "Tag/Branch" );
		tags.setIdentifier( CommandKeys.addTag );
		tags.setIdentifier( CommandKeys.removeTag );
		tags.reset();
		tags.setIdentifier( CommandKeys.createBranch );
		tags.reset();
		tags.setIdentifier( CommandKeys.tagBrowser );
		rootMenu.addItem( tags.getAction() );
		final KeyBindingEditor query = CommandRegistry.getInstance().createCommandLabel( "Query" );
		query.setIdentifier( CommandKeys.compare );
		query.setIdentifier( CommandKeys.compareTwoFiles );
		query.setIdentifier( CommandKeys.changeReport );
		query.reset();
		query.setIdentifier( CommandKeys.log );
		query.setIdentifier( CommandKeys.status );
		query.setIdentifier( CommandKeys.refreshRemoteState );
		query.setIdentifier( CommandKeys.annotate );
		query.reset();
		query.setIdentifier( CommandKeys.listRepositoryFiles );
		query.setIdentifier( CommandKeys.compareRepositoryFiles );
		query.setIdentifier( CommandKeys.transactions );
		query.reset();
		query.setIdentifier( CommandKeys.createPatch );
		query.reset();
		query.setIdentifier( CommandKeys.refreshMetaCache );
		rootMenu.addItem( query.getAction() );
		final KeyBindingEditor trace = CommandRegistry.getInstance().createCommandLabel( "Trace" );
		trace.setIdentifier( CommandKeys.reservedEdit );
		trace.setIdentifier( CommandKeys.reservedUnedit );
		trace.setIdentifier( CommandKeys.refreshEditors );
		trace.reset();
		trace.setIdentifier( CommandKeys.reservedWatch );
		trace.setIdentifier( CommandKeys.reservedWatchers );
		trace.reset();
		trace.setIdentifier( CommandKeys.reservedLock );
		trace.setIdentifier( CommandKeys.reservedUnlock );
		trace.reset();
		trace.setIdentifier( CommandKeys.makeReadOnly );
		trace.setIdentifier( CommandKeys.makeWritable );
		trace.reset();
		trace.setIdentifier( CommandKeys.release );
		rootMenu.addItem( trace.getAction() );
		final KeyBindingEditor tools = CommandRegistry.getInstance().createCommandLabel( "Tools" );
		tools.setIdentifier( CommandKeys.exportBackup );
		tools.reset();
		tools.setIdentifier( CommandKeys.conflictSolver );
		tools.setIdentifier( CommandKeys.changeKeywordSubstitution );
		tools.reset();
		tools.setIdentifier( CommandKeys.pinRevision );
		tools.setIdentifier( CommandKeys.unpinRevision );
		tools.setIdentifier( CommandKeys.changeStickyTag );
		tools.setIdentifier( CommandKeys.changeUsedRepository );
		tools.reset();
		tools.setIdentifier( CommandKeys.changeMasterPassword );
		final Menu toolsMenu = tools.getAction();
		// ToolsMenu works on this menu before addItem, so whatever it adds is part of the tree
		// that gets pruned.
		ToolsMenu.getInstance().populateMenu( toolsMenu );
		rootMenu.addItem( toolsMenu );
		final KeyBindingEditor admin = CommandRegistry.getInstance().createCommandLabel( "Admin" );
		admin.setIdentifier( CommandKeys.importCommand );
		admin.reset();
		admin.setIdentifier( CommandKeys.userPasswordManager );
		admin.setIdentifier( CommandKeys.sshKeyGenerator );
		rootMenu.addItem( admin.getAction() );
		final KeyBindingEditor window = CommandRegistry.getInstance().createCommandLabel( "Window" );
		window.setIdentifier( CommandKeys.windowNew );
		window.reset();
		// The Window menu is the only one given a name here, set after its last reset.
		window.setName( "window" );
		rootMenu.addItem( window.getAction() );
		final KeyBindingEditor help = CommandRegistry.getInstance().createCommandLabel( "Help" );
		help.setIdentifier( CommandKeys.helpContent );
		help.setIdentifier( CommandKeys.helpTipOfTheDay );
		help.reset();
		help.setIdentifier( CommandKeys.helpRegister );
		help.setIdentifier( CommandKeys.helpLicenseInfo );
		help.reset();
		help.setIdentifier( CommandKeys.helpCheckForUpdate );
		// No reset precedes helpAbout, so it joins the helpCheckForUpdate group rather than
		// forming its own.
		if( !PlatformInfo.isMacOs() )
			help.setIdentifier( CommandKeys.helpAbout );
		rootMenu.addItem( help.getAction() );

		// Prune empty menus.
		rootMenu.pruneEmptyItems();

		return rootMenu;
	}
}
