package calmelio;

import java.util.List;

/**
 * Runs an update on the selection after the user confirms the options dialog.
 */
public final class SwitchAction
  extends SelectionDependentAction
{
  private final MainWindow context;
  private final FilterFlags filter;
  private SwitchOptionsPanel session;
  
  public SwitchAction(MainWindow paramMainWindow)
  {
    // The filter is set up once, so the same accepted kinds apply to every check.
    context = Preconditions.requireNonNull(paramMainWindow);
    filter = new FilterFlags();
    filter.allowA();
    filter.allowB();
    filter.allowF();
    filter.allowG();
    filter.allowE();
  }
  
  @Override
protected final boolean isSelectable(TreeTableSelectionHandler paramTreeTableSelectionHandler, ChangeContext paramChangeContext)
  {
    if (paramChangeContext == null) {
      return false;
    }
    // A single selection needs a common parent and must pass the filter.
    if (paramChangeContext.isSingleSelected())
    {
      if ((paramChangeContext.isCommonParent()) && (filter.accept(paramChangeContext.getSelection()))) {
        return true;
      }
      return false;
    }
    // A multiple selection needs a secondary selection, a usable source and a local folder. That
    // folder must be non-null.
    if ((paramChangeContext.hasSecondary()) && (paramChangeContext.getSource().isUsable()))
    {
      WorkingDirectoryNode localDirectoryNode2 = null;
      Preconditions.requireNonNull(localDirectoryNode2 = paramChangeContext.getFolder());
      return localDirectoryNode2.getState().isManaged();
    }
    return false;
  }
  
  @Override
protected final void applySelection(TreeTableSelectionHandler paramTreeTableSelectionHandler, ChangeContext paramChangeContext)
  {
    // The panel is created on first use and then reused, so earlier choices carry over.
    if (session == null) {
      session = new SwitchOptionsPanel(context.getPreferencesStore());
    }
    session.load(paramChangeContext, context, RepositoryAccessor.of(paramChangeContext));
    List localList2 = paramChangeContext.collectNone();
    TaskChain localTaskChain;
    // When the dialog is not confirmed, nothing is scheduled.
    if (!UiResources.isTaskSucceeded(session, context.getPreferencesStore()))
    {
      localTaskChain = null;
    }
    else
    {
      // The collected list must hold exactly one selection.
      RootFileSelection localFileSelection2 = (RootFileSelection)CollectionHelper.getOnlyElement(localList2);
      FileSyncContext localFileSyncContext = paramChangeContext.createCommandEnvironment(localFileSelection2);
      UpdateCommand localUpdateCommand;
      // If the selection has files, only those files are updated. Otherwise the whole parent is
      // updated.
      if (localFileSelection2.hasFiles()) {
        localUpdateCommand = UpdateCommand.forFiles(localFileSelection2.getFilteredFiles(null));
      } else {
        localUpdateCommand = UpdateCommand.forFile(localFileSelection2.getParent());
      }
      localUpdateCommand.getOptions().enableRecursive(true);
      session.save(localUpdateCommand, localFileSyncContext);
      localTaskChain = new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());
      // The update runs first, then the node refresh, then the optional remote state load, all in
      // one chain.
      localTaskChain.addAction(new ForwardingCommandRunner(localUpdateCommand, localFileSyncContext, context.getCurrentDocument()));
      RefreshJob.scheduleNodes(localList2, context.getAppState(), localTaskChain);
      if (session.isRefreshChecked())
      {
        List localList1 = paramChangeContext.collectAll();
        RemoteStateRefresher.scheduleStateLoad(localList1, context, localTaskChain);
      }
    }
    if (localTaskChain == null) {
      return;
    }
    context.createDialogFactory().addEventListener(localTaskChain);
  }
}
