package calmelio;

public final class ReportAction extends SelectionDependentAction {
	private final TreeStateManager repositoryProvider;
	private final MainWindow configuration;

	/**
	 * Constructor.
	 * @param repositoryProvider the provider for the composite context
	 * @param configuration the main window
	 */
	public ReportAction(final TreeStateManager repositoryProvider, final MainWindow configuration) {
		this.repositoryProvider = (TreeStateManager) Preconditions.requireNonNull(repositoryProvider);
		this.configuration = (MainWindow) Preconditions.requireNonNull(configuration);
	}

	/**
	 * {@inheritDoc}
	 */
	protected final boolean isSelectable(final TreeTableSelectionHandler tableSelectionHandler, final ChangeContext context) {
		// No context means the action is disabled.
		if (context == null) {
			return false;
		}
		// Allowed for a single selection, or when the context has a secondary entry.
		if (!context.isSingleSelected() && !context.hasSecondary()) {
			return false;
		}
		final DirectoryNode2 file = context.getSource().getPath();		
		
		final FileStatus2 state = file.getState();
		// Only files in the NORMAL, MODULE or ROOT state qualify. Every other state disables the
		// action.
		if (state != FileStatus2.NORMAL && state != FileStatus2.MODULE
				&& state != FileStatus2.ROOT) {
			return false;
		}

		// OK
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	protected final void applySelection(final TreeTableSelectionHandler tableSelectionHandler, final ChangeContext context) {
		// Relies on isSelectable having passed, so context and its source path are expected to be
		// non-null.
		final DirectoryNode2 file = context.getSource().getPath();
		final ChangeSetActions compositeContext = this.repositoryProvider.getModel();
		final FilterRegistry filterExpressionEvaluator = this.repositoryProvider.getCurrentSelection();

		final PatchApplier2 applier = new PatchApplier2(file, compositeContext, filterExpressionEvaluator, this.configuration);
		final ResultHandler3 preferencesStore = this.configuration.getPreferencesStore();
		final PatchApplyPanel wizard = 
			new PatchApplyPanel(applier, filterExpressionEvaluator, applier, preferencesStore);

		// If the wizard does not finish successfully, nothing is applied.
		if (!UiResources.isTaskSucceeded(wizard, preferencesStore)) {
			return;
		}
		
		applier.apply(wizard.getPatches(), wizard.getResultPanel());
	}	
};
