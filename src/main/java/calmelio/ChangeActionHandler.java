/*
 * Edit action for the current file selection. isSelectable enables it for a single selection that
 * passes the filter, or for a refreshable secondary selection. applySelection asks for options in
 * a ReservedEditPanel and builds one TaskChain, which is handed to the listener registry. The
 * chain holds an optional remote-state refresh and reserved-edit check, one edit command per root
 * selection, an optional editors query and a final node refresh.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

public final class ChangeActionHandler extends SelectionDependentAction
{
	private final MainWindow mainWindow;
	private final FilterFlags           filter;

	public ChangeActionHandler( MainWindow mainWindow )
	{
		this.mainWindow = Preconditions.requireNonNull( mainWindow );
		this.setSmallIcon( IconCache.getInstance().getEditIcon() );

		this.filter = new FilterFlags();
		this.filter.allowB();
		this.filter.allowG();
		this.filter.allowE();
	}

	protected final boolean isSelectable( TreeTableSelectionHandler model, final ChangeContext context )
	{
		if ( context == null )
		{
			return false;
		}
		else if ( context.isSingleSelected() )
		{
			return this.filter.accept( context.getSelection() );
		}
		else if ( context.hasSecondary() )
		{
			return context.isRefreshable();
		}
		else
		{
			return false;
		}
	}

	protected final void applySelection( TreeTableSelectionHandler model, final ChangeContext context )
	{
		final ReservedEditPanel  panel    = new ReservedEditPanel();
		final RefreshSettings    settings = context.getOwner().getPreferences().getActionSettings().getEditSettings();

		panel.setValues( mainWindow.getEditDefaults().hasRemoteState(),
		                            mainWindow.getEditDefaults().hasEditors(),
		                            settings );

		// If the panel is not confirmed, nothing is queued.
		if ( !UiResources.isTaskSucceeded( panel, mainWindow.getPreferencesStore() ) )
		{
			return;
		}

		final ListenerRegistry      executor = this.mainWindow.createDialogFactory();
		final boolean                    isForce             = panel.isForceEdit();
		final boolean                    isLatestOnly        = panel.isEditLatestOnly();
		final boolean                    isRefreshProperties = panel.isRefreshEditors();
		final FileEntryUpdater                 fileUpdater         = this.mainWindow.getOpenFileInfo();

		final List                 list  = context.collectFiles();
		final TaskChain chain = new TaskChain( this.mainWindow.getApplication().getEventHandler(), this.mainWindow.getPreferencesStore() );

		// The state refresh and the check are queued ahead of every edit command.
		if ( isLatestOnly )
		{
			RemoteStateRefresher.scheduleStateRefresh( list, mainWindow, chain );

			chain.addStep( new ReservedEditChecker( list, this.mainWindow.getPreferencesStore() ), 10, false );
		}

		for ( Iterator it = list.iterator(); it.hasNext(); )
		{
			final RootFileSelection  owner = (RootFileSelection)it.next();
			final FileSyncContext   req   = context.createCommandEnvironment( owner );

			final EditCommand cmd;

			// A root with files edits its filtered files (null filter argument); otherwise only
			// its parent is edited.
			if ( owner.hasFiles() )
			{
				cmd = EditCommand.ofCollection( owner.getFilteredFiles( null ) );
			}
			else
			{
				cmd = EditCommand.ofSingle( owner.getParent() );
			}

			// The two flags are set opposite: with the force box checked, force is false and
			// print-only is true; unchecked gives force true and print-only false.
			cmd.setForce( !isForce );

			cmd.setPrintOnly( isForce );

			cmd.setOptions( OutputOptions.DEFAULT );

			chain.addAction( CommandFactory.create( cmd, req ) );
		}

		if ( isRefreshProperties )
		{
			EditorsQueryStep.process( context, fileUpdater, this.mainWindow.getCurrentDocument(), true, chain );
		}

		// Added after every edit and the optional editors query, then the chain is registered.
		RefreshJob.scheduleNodes( list, this.mainWindow.getAppState(), chain );
		executor.addEventListener( chain );
	}
}
