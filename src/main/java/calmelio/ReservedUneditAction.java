/*
 * Action that undoes edits on the selected files. It is enabled for a single selection whose
 * status the filter accepts (unchanged, modified, merged or conflicted), or for a selection with
 * secondary entries that is refreshable. Running it fills one TaskChain with an unedit per
 * selected group, then an editors query per group, then a refresh, and hands the chain to the
 * dialog factory.
 */
package calmelio;

import java.util.List;

public final class ReservedUneditAction extends SelectionDependentAction
{
	final private MainWindow model;
	final private FilterFlags columnFilter;

	public ReservedUneditAction(MainWindow model)
	{
		this.model = Preconditions.requireNonNull(model);

		setSmallIcon(IconCache.getInstance().getUneditIcon());

		this.columnFilter = new FilterFlags();
		this.columnFilter.allowUnchanged();
		this.columnFilter.allowModified();
		this.columnFilter.allowMerged();
		this.columnFilter.allowConflicted();
	}

	protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext request)
	{
		if (request == null) {
			return false;
		}

		if (request.isSingleSelected()) {
			return this.columnFilter.accept(request.getSelection());
		} else if (request.hasSecondary()) {
			return request.isRefreshable();
		}

		return false;
	}

	protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext context)
	{
		FileEntryUpdater onResolve = handler.getContext().getOpenFileInfo();

		//
		// Queue an unedit and an editors query for each selected group
		//

		final List source = context.collectFiles();

		TaskChain chain = new TaskChain(this.model.getApplication().getEventHandler(), this.model.getPreferencesStore());

		for (Object value : source) {
			RootFileSelection selection = (RootFileSelection)value;

			// A group with files unedits its filtered files; a group without files unedits its
			// parent directory.
			CvsCommand command = selection.hasFiles() ? UneditCommand.ofCollection(selection.getFilteredFiles(null)) : UneditCommand.of(selection.getParent());

			chain.addAction(CommandFactory.create(command, context.createCommandEnvironment(selection)));
		}

		// This second loop adds the queries only after every unedit, so in the chain each query
		// comes after all the unedits.
		for (Object value : source) {
			RootFileSelection selection = (RootFileSelection)value;

			EditorsCommand command = selection.hasFiles() ? EditorsCommand.forFiles(selection.getFilteredFiles(null)) : EditorsCommand.forDirectory(selection.getParent());

			chain.addAction(EditorsQueryStep.create(command, context.createCommandEnvironment(selection), onResolve, this.model.getCurrentDocument()));
		}

		//
		// Schedule refresh of the selected files
		//

		RefreshJob.scheduleNodes(source, this.model.getAppState(), chain);

		//
		// finally run the updater
		//

		this.model.createDialogFactory().addEventListener(chain);
	}
}
