package calmelio;

/**
 * Opens a dialog for the selected directory.
 *
 *
 */
public final class RevisionChangeHandler extends SelectionDependentAction
{
	private final MainWindow mainWindow;

	/**
	 * Creates a new RevisionChangeHandler object.
	 *
	 * @param mainWindow1 The main window.
	 */
	public RevisionChangeHandler(final MainWindow mainWindow1)
	{
		// Fails at construction rather than on first use when no window is given.
		this.mainWindow = Preconditions.requireNonNull(mainWindow1);

		setSmallIcon(IconCache.getInstance().getRefreshIcon());
	}

	@Override
	protected final boolean isSelectable(final TreeTableSelectionHandler handler, final ChangeContext changeContext)
	{
		// Enabled whenever a change context exists; the handler is not consulted.
		return changeContext != null;
	}

	protected final void applySelection(final TreeTableSelectionHandler handler, final ChangeContext changeContext)
	{
		// Get the currently selected entry.
		final WorkingDirectoryNode selectedEntry;
		final ChangeSetNode     sn;

		sn = changeContext.getSource();
		// Takes the virtual directory for virtual nodes and the classic one otherwise. Fails,
		// using the node's string form as message, when the chosen directory is null.
		Preconditions.requireNonNull(
			selectedEntry =
			sn.isVirtualDirectory() ? sn.getVirtualDirectory()
			: sn.getClassicDirectory(), sn.toString());

		// Setup the configuration for the command.
		final AppModel app            = this.mainWindow.getApplication();
		// The refresh setting to keep the same files visible is handed to the reload.
		final boolean                   localChanges       = app.getPreferences().getActionSettings().getRefreshSettings().getKeepSameFilesVisible();
		final SelectionSource      selectionSource     = FileSelection.forEntry(selectedEntry);
		final ListenerRegistry    dialogFactory       = this.mainWindow.createDialogFactory();
		final ComparisonRunner  applicationContext = this.mainWindow.getAppState();
		final Applier     process             = ProcessAdapter.create(selectionSource, applicationContext, localChanges);

		dialogFactory.addEventListener(process);
	}
}
// END OF FILE
