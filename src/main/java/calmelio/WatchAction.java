/*
 * Runs a watch command for the selected files. It is enabled for a single selection that its flag
 * filter accepts, or for a refreshable selection with a secondary part. When run, it needs the
 * watch panel to succeed first, unless shift is held. It then builds one command per collected
 * file from the panel's request and that file's command environment. These commands go into a task
 * chain on the window's dialog factory.
 */
package calmelio;

import java.util.List;

public final class WatchAction extends SelectionDependentAction {

	private final WatchPanel tracker = new WatchPanel();
	private final MainWindow context;
	private final FilterFlags filter;


	/**
	 * The filter for single selections is built once and allows exactly the six flags set here.
	 */
	public WatchAction(MainWindow inputBlock) {
		super();
		this.context = Preconditions.requireNonNull(inputBlock);
		this.filter = new FilterFlags();
		this.filter.allowH();
		this.filter.allowA();
		this.filter.allowB();
		this.filter.allowF();
		this.filter.allowG();
		this.filter.allowE();
	}


	@Override
	protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext change) {
		if (change == null) return false;
		// A lone selection is judged only by the six-flag filter built in the constructor;
		// otherwise refreshability decides.
		if (change.isSingleSelected()) return this.filter.acceptsRevision(change.getSelection());
		if (change.hasSecondary()) return change.isRefreshable();
		return false;
	}


	@Override
	protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext change) {
		ListenerRegistry registry = this.context.createDialogFactory();
		// with shift held the dialog is skipped
		boolean confirmed = this.isShiftDown() || UiResources.isTaskSucceeded(this.tracker, this.context.getPreferencesStore());
		// Stays null when the panel is declined, so nothing is registered below.
		TaskChain chain = null;
		if (confirmed) {
			chain = new TaskChain(this.context.getApplication().getEventHandler(), this.context.getPreferencesStore());
			for (RootFileSelection file : (List<RootFileSelection>) change.collectFiles())
				chain.addAction(CommandFactory.create(this.tracker.createRequest(file), change.createCommandEnvironment(file)));

		}
		if (chain == null) return;
		registry.addEventListener(chain);
	}


}
