/*
 * Action on the tree-table selection that runs a recursive update command with the options picked
 * in a switch options panel. It then refreshes the affected nodes and, if the panel asks for it,
 * reloads their remote state. isSelectable decides when the action is offered: a single selected
 * entry must have a common parent and pass the filter, while any other selection needs a secondary
 * selection, a usable source and a managed folder. applySelection builds a task chain and hands it
 * to the dialog factory; nothing is queued if the panel is not confirmed.
 */
package calmelio;

import java.util.List;

public final class SwitchAction
  extends SelectionDependentAction
{
  private final MainWindow context;
  private final FilterFlags filter;
  private SwitchOptionsPanel optionsPanel;
  
  public SwitchAction(MainWindow mainWindow)
  {
    context = Preconditions.requireNonNull(mainWindow);
    // Only the kinds allowed here pass the single-selection check in isSelectable.
    filter = new FilterFlags();
    filter.allowA();
    filter.allowB();
    filter.allowF();
    filter.allowG();
    filter.allowE();
  }
  
  @Override
protected final boolean isSelectable(TreeTableSelectionHandler selection, ChangeContext changeContext)
  {
    if (changeContext == null) {
      return false;
    }
    if (changeContext.isSingleSelected())
    {
      if ((changeContext.isCommonParent()) && (filter.accept(changeContext.getSelection()))) {
        return true;
      }
      return false;
    }
    if ((changeContext.hasSecondary()) && (changeContext.getSource().isUsable()))
    {
      WorkingDirectoryNode folder = null;
      Preconditions.requireNonNull(folder = changeContext.getFolder());
      return folder.getState().isManaged();
    }
    return false;
  }
  
  @Override
protected final void applySelection(TreeTableSelectionHandler selection, ChangeContext changeContext)
  {
    // Created once and reused; load refills it for each selection.
    if (optionsPanel == null) {
      optionsPanel = new SwitchOptionsPanel(context.getPreferencesStore());
    }
    optionsPanel.load(changeContext, context, RepositoryAccessor.of(changeContext));
    List selections = changeContext.collectNone();
    TaskChain chain;
    if (!UiResources.isTaskSucceeded(optionsPanel, context.getPreferencesStore()))
    {
      chain = null;
    }
    else
    {
      // The selection list is expected to hold a single RootFileSelection.
      RootFileSelection fileSelection = (RootFileSelection)CollectionHelper.getOnlyElement(selections);
      FileSyncContext environment = changeContext.createCommandEnvironment(fileSelection);
      UpdateCommand command;
      // When files are chosen, only those are updated; otherwise the parent directory is updated.
      if (fileSelection.hasFiles()) {
        command = UpdateCommand.forFiles(fileSelection.getFilteredFiles(null));
      } else {
        command = UpdateCommand.forFile(fileSelection.getParent());
      }
      command.getOptions().enableRecursive(true);
      optionsPanel.save(command, environment);
      chain = new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());
      chain.addAction(new ForwardingCommandRunner(command, environment, context.getCurrentDocument()));
      // Added after the command runner, so the node refresh is queued behind the update.
      RefreshJob.scheduleNodes(selections, context.getAppState(), chain);
      if (optionsPanel.isRefreshChecked())
      {
        List allSelections = changeContext.collectAll();
        RemoteStateRefresher.scheduleStateLoad(allSelections, context, chain);
      }
    }
    if (chain == null) {
      return;
    }
    context.createDialogFactory().addEventListener(chain);
  }
}
