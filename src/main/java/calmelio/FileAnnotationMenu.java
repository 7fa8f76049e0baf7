package calmelio;

/**
 * Query &gt; Refresh Remote State: brings the meta-cache of the selected directories up to date and
 * marks the files whose repository revision is newer than the local one. Disabled while the
 * meta-cache is busy.
 */
final class FileAnnotationMenu extends ActivatableNode {
	private final MainWindow context;

	public FileAnnotationMenu(MainWindow context, BackgroundTaskQueue cache) {
		super(cache);
		this.context = Preconditions.requireNonNull(context);
	}

	protected final boolean isSelectable(TreeTableSelectionHandler owner, ChangeContext changeContext) {
		return changeContext != null && !isActive() && changeContext.getFolder() != null;
	}

	protected final void applySelection(TreeTableSelectionHandler owner, ChangeContext changeContext) {
		TaskChain chain = new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());
		RemoteStateRefresher.scheduleStateLoad(changeContext.collectAll(), context, chain);
		context.createDialogFactory().addEventListener(chain);
	}
}
