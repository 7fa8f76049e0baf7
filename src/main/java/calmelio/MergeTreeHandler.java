/*
 * A tree action that opens a repository file listing for the selected context and then starts a
 * selection task with the tag that was chosen. It is offered only under set conditions on the
 * context's folder, and only when the selection passes the configured filter flags.
 */
package calmelio;

public final class MergeTreeHandler extends ActivatableNode {
	private final FilterFlags checks;

	private final MainWindow context;

	private ListRepositoryFilesPanel merger;

	public MergeTreeHandler(MainWindow context, BackgroundTaskQueue resources) {
		super(resources);
		this.context = Preconditions.requireNonNull(context);
		this.checks = new FilterFlags();
		this.checks.allowK();
		this.checks.allowD();
		this.checks.allowH();
		this.checks.allowA();
		this.checks.allowB();
		this.checks.allowF();
		this.checks.allowG();
		this.checks.allowE();
	}

	protected final boolean isSelectable(TreeTableSelectionHandler owner, ChangeContext context) {
		// Requires a context, an inactive node, and a working folder. The folder must be the
		// context's parent node itself, or it must be flagged. Only then are the filter flags
		// asked about the selection.
		if (context != null && !isActive()) {
			WorkingDirectoryNode folder;
			if ((folder = context.getFolder()) == null) {
				return false;
			}
			if (folder == context.getParentNode() || folder.isFlagged()) {
				return this.checks.accept(context.getSelection());
			}
		}
		return false;
	}

	protected final void applySelection(TreeTableSelectionHandler owner, ChangeContext context) {
		// The panel is created once, when first needed, and reused after that.
		if (this.merger == null) {
			this.merger = new ListRepositoryFilesPanel(this.context.getPreferencesStore());
		}
		ListRepositoryFilesSettings state = context.getOwner().getPreferences().getActionSettings().getListRepositoryFilesSettings();
		this.merger.load(context, state, this.context);
		// If the dialog is cancelled or fails, nothing is stored and no task is started.
		if (!UiResources.isTaskSucceeded(this.merger, this.context.getPreferencesStore())) {
			return;
		}
		this.merger.store(state);
		RefreshMode mode = state.getState();
		SelectionTask.start(this.merger.getTag(), mode, context, this.context.createDialogFactory());
	}
}
