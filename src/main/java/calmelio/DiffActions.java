package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action container for the diff view. It provides easy access to the various
 * actions.
 */
public final class DiffActions {	
	// the unique identifiers for each action	
	private static NamedValue gotoLineKey = NamedValue.of("goto-line");
	public static final NamedValue gotoPreviousDiffKey = NamedValue.of("goto-previous-diff");
	public static final NamedValue gotoNextDiffKey = NamedValue.of("goto-next-diff");
	public static final NamedValue ignoreWhitespaceKey = NamedValue.of("edit-ignore-whitespaces");
	private static NamedValue viewRecursivelyKey = NamedValue.of("view-resursively");
	private static NamedValue viewUnchangedKey = NamedValue.of("view-unchanged");
	
	/** Identifier for refresh the current comparison */
	public static final NamedValue refreshKey = NamedValue.of("view-refresh");

	/**
	 * Creates an action manager and registers all shared actions.
	 */
	public static KeyBindingRegistry createActionManager() {
		// Keys registered here get their actions later through bindAction in the constructor. The
		// menu builders refer to them by the same keys.
		final KeyBindingRegistry actionManager = new KeyBindingRegistry();
		// the following actions are not part of the
		// DiffActions class but they should be allowed

		// Edit
		StandardActions.registerCopy(actionManager);
		StandardActions.registerGoToLine(actionManager);
		// Previous and next difference use the platform shortcut modifier with the up and down
		// arrows.
		actionManager.registerAction(gotoPreviousDiffKey, 
			KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionProperties.getShortcutModifier()),
			"Previous Difference",
			"Go to previous difference.",
			true, new Object[0]);
		actionManager.registerAction(gotoNextDiffKey, 
			KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionProperties.getShortcutModifier()),
			"Next Difference",
			"Go to next difference.",
			true, new Object[0]);
		StandardActions.registerSearchActions(actionManager);
		
		// View
		StandardActions.registerSettings(actionManager);
		// Ignore-whitespace and refresh use Accelerators.modifierMask rather than the shortcut
		// modifier used for the navigation keys.
		actionManager.registerAction(ignoreWhitespaceKey, 		
			KeyStroke.getKeyStroke(KeyEvent.VK_I, Accelerators.modifierMask),
			"Ignore Whitespace for Line Comparison",
			"If selected, whitespace changes will be ignored by the line comparison.",
			true, new Object[0]);
		
		// A null keystroke registers the action without any keyboard shortcut. The same applies to
		// the unchanged-files option below.
		actionManager.registerAction(viewRecursivelyKey, 
			null,			
			"Files From Subdirectories",
			"If selected, files from subdirectories will be shown.",
			true, new Object[0]);

		actionManager.registerAction(refreshKey, 			
			KeyStroke.getKeyStroke(KeyEvent.VK_R, Accelerators.modifierMask),	
			"Refresh",
			"Refresh the file changes and rebuild the report.",
			true, new Object[0]);
		
		actionManager.registerAction(viewUnchangedKey, 
			null,			
			"Unchanged Files",
			"If selected, unchanged files will be shown.",
			true, new Object[0]);
			
		return actionManager;
	}

	/**
	 * Creates the navigation menu.
	 * @param menuCaption the localized menu caption
	 * @param actionManager the centralized action manager
	 * @return the menu action
	 */
	public static Menu buildNavigationMenu(final String menuCaption, final KeyBindingRegistry actionManager) {
		// reset() splits the copy items from the search items, as the marked separator does in the
		// view menu.
		final KeyBindingEditor builder = actionManager.createCommandLabel(menuCaption);
		StandardActions.addCopyItem(builder);
		builder.reset();
		StandardActions.addSearchItems(builder);
		return builder.getAction();
	}

	/**
	 * Creates the edit menu.
	 * @param menuCaption the localized menu caption
	 * @param actionManager the centralized action manager
	 * @return the menu action
	 */
	public static Menu buildEditMenu(final String menuCaption, final KeyBindingRegistry actionManager) {
		final KeyBindingEditor builder = actionManager.createCommandLabel(menuCaption);
		// The previous and next difference items form one group, with the go-to-line item after a
		// separator.
		builder.setIdentifier(gotoPreviousDiffKey);
		builder.setIdentifier(gotoNextDiffKey);
		builder.reset();
		builder.setIdentifier(gotoLineKey);
		return builder.getAction();
	}
	
	/**
	 * Creates the view menu.	 
	 * @param menuCaption the localized menu caption
	 * @param actionManager the centralized action manager
	 * @return the menu action
	 */
	public static Menu buildViewMenu(final String menuCaption, final KeyBindingRegistry actionManager) {
		final KeyBindingEditor builder = actionManager.createCommandLabel(menuCaption);
		
		// Group order in the view menu is: visibility toggles, then refresh and whitespace, then
		// settings.
		builder.setIdentifier(viewRecursivelyKey);
		builder.setIdentifier(viewUnchangedKey);
        builder.reset(); // separator
		builder.setIdentifier(refreshKey);
		builder.setIdentifier(ignoreWhitespaceKey);		
		builder.reset();
		builder.setIdentifier(StandardActions.settings);
		
		return builder.getAction();
	}
	private final MenuState actionRegistry;
	private final KeyBindingRegistry actionManager;
	private final SelectionList actionContext;

	/**
	 * Constructor.
	 * @param actionManager the centralized action manager
	 * @param actionRegistry the action map of the diff view
	 * @param context the context of this application
	 * @param progress the error display
	 * @param compareEditorSettings the settings of the compare editor
	 * @param diffViewProvider the callback of the diff view
	 * @param panelIdentifiers the panel provider
	 * @param selectionSynchronizer the synchronizer for the difference navigation
	 * @param compositeContext the repository context
	 * @param viewPanel the file list panel
	 * @param actionContext the selection list the actions are added to
	 * @param feedbackGroupProvider the connection info
	 */
	public DiffActions(final KeyBindingRegistry actionManager, final MenuState actionRegistry, final ResultHandler3 context, final ErrorDisplay progress,
			CompareEditorSettings compareEditorSettings,
			SettingsChangedCallback diffViewProvider, 
			PanelProvider panelIdentifiers, ListSelectionSynchronizer selectionSynchronizer, 
			ChangeReportContext compositeContext, FileListPanel viewPanel, SelectionList actionContext, 
			ConnectionInfo feedbackGroupProvider) {
		this.actionManager = actionManager;
		this.actionRegistry = actionRegistry; 
		this.actionContext = actionContext;
		
		// One FindPanel instance backs find, find next and find previous, so all three share its
		// state.
		final FindPanel findAndReplaceDialog =  new FindPanel(panelIdentifiers, feedbackGroupProvider, progress, context);
				
		final EnabledButton gotoPreviousDiff = new EnabledButton(selectionSynchronizer);
		
		final SyncEnabledItem gotoNextDiff = new SyncEnabledItem(selectionSynchronizer);

		// Both navigation actions are switched on before registration.
		gotoNextDiff.markLoaded(true);
		gotoPreviousDiff.setActive(true);
		
		// register the shared actions
		bindAction(StandardActions.copy, new CopyAction(panelIdentifiers));
		bindAction(gotoPreviousDiffKey, gotoPreviousDiff);
		bindAction(gotoNextDiffKey, gotoNextDiff);
		bindAction(gotoLineKey, new SelectionDependentButton(panelIdentifiers, progress, context));
		bindAction(StandardActions.find, findAndReplaceDialog);
		bindAction(StandardActions.findNext, findAndReplaceDialog.getFindNextAction());
		bindAction(StandardActions.findPrevious, findAndReplaceDialog.getFindPreviousAction());
		
		// View
		bindAction(ignoreWhitespaceKey, new IgnoreWhitespaceAction(diffViewProvider, compareEditorSettings.getIgnoreWhitespaceOption()));
		// The recursive-view action is bound only. Settings and unchanged-files are also added to
		// actionContext, whose add result is what gets bound.
		bindAction(viewRecursivelyKey, 
				new ApplyPage(actionContext, viewPanel));
		
		bindAction(StandardActions.settings, 
			actionContext.add(InnerLineOptionsPanel.createComparison(diffViewProvider, compareEditorSettings, progress, context)));
		
		bindAction(viewUnchangedKey, 
			actionContext.add(new UnchangedFilesOption(compositeContext, viewPanel)));
	}

	/**
	 * Getter.
	 */
	public final MenuState getActionRegistry() {
		return actionRegistry;
	}

	/**
	 * Registers an action according to its identifier.
	 * @param key the unique identifier of this action
	 * @param action the action to register
	 */
	public final void bindAction(final NamedValue key, final SmartAction action) {
		// A null key or action makes Preconditions log and throw before anything reaches the
		// registry.
		Preconditions.requireNonNull(key);
		Preconditions.requireNonNull(action);
		// The registry receives the action manager with each registration, pairing the action with
		// the key's registered properties.
		actionRegistry.register(key, action, actionManager);
	}

	/**
	 * Getter.
	 */
	public final SelectionList getActionContext() {
		return actionContext;
	}
}
