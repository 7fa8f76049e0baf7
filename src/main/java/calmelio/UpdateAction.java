package calmelio;

/**
 * Refreshes the meta-cache (the cached 'cvs rlog' data) of the selected directories. The
 * refresh runs in the meta-cache's own queue; while it runs, this action and the others that read
 * the meta-cache are disabled.
 */
final class UpdateAction extends ActivatableNode {
	private final MainWindow context;

	private final BackgroundTaskQueue cache;

	public UpdateAction(MainWindow context, BackgroundTaskQueue cache) {
		super(cache);
		this.context = Preconditions.requireNonNull(context);
		this.cache = cache;
	}

	protected final boolean isSelectable(TreeTableSelectionHandler owner, ChangeContext changeContext) {
		return changeContext != null && !isActive() && changeContext.getFolder() != null;
	}

	protected final void applySelection(TreeTableSelectionHandler owner, ChangeContext changeContext) {
		TaskChain chain = new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());
		MatchRule.createRules(changeContext, context, chain);
		cache.store(chain);
	}
}
