/*
 * Enables patch application only for a single or secondary selection whose source directory is in
 * NORMAL, MODULE or ROOT state. It then shows a patch-apply wizard for that directory and applies
 * the chosen patches only when the wizard succeeds.
 */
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
		this.repositoryProvider = Preconditions.requireNonNull(repositoryProvider);
		this.configuration = Preconditions.requireNonNull(configuration);
	}

	/**
	 * {@inheritDoc}
	 */
	protected final boolean isSelectable(final TreeTableSelectionHandler tableSelectionHandler, final ChangeContext context) {
		if (context == null) {
			return false;
		}
		// Rejects only when there is neither a single selection nor a secondary one; either of the
		// two is enough.
		if (!context.isSingleSelected() && !context.hasSecondary()) {
			return false;
		}
		final WorkingDirectoryNode file = context.getSource().getPath();		
		
		final DirectoryState state = file.getState();
		// Every other directory state disables the action.
		if (state != DirectoryState.NORMAL && state != DirectoryState.MODULE
				&& state != DirectoryState.ROOT) {
			return false;
		}

		// OK
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	protected final void applySelection(final TreeTableSelectionHandler tableSelectionHandler, final ChangeContext context) {
		final WorkingDirectoryNode file = context.getSource().getPath();
		final ChangeSetActions compositeContext = this.repositoryProvider.getModel();
		final FilterRegistry filterExpressionEvaluator = this.repositoryProvider.getCurrentSelection();

		// The same applier is handed to the wizard twice, in two roles, and later performs the
		// apply step, so the wizard and the final apply share its state.
		final ProjectPatchApplier applier = new ProjectPatchApplier(file, compositeContext, filterExpressionEvaluator, this.configuration);
		final ResultHandler3 preferencesStore = this.configuration.getPreferencesStore();
		final PatchApplyPanel wizard = 
			new PatchApplyPanel(applier, filterExpressionEvaluator, applier, preferencesStore);

		// When the wizard is not reported as succeeded, the method returns without applying
		// anything.
		if (!UiResources.isTaskSucceeded(wizard, preferencesStore)) {
			return;
		}
		
		applier.apply(wizard.getPatches(), wizard.getResultPanel());
	}	
};
