package calmelio;

import java.util.Iterator;

/**
 * Moves the selected entries to another change set, a new one, or out of their change set.
 */
public final class ExecuteStep
  extends SelectionDependentAction
{
  private final TreeStateManager service;
  private final ServiceProvider settings;
  private final ResultHandler3 store;

  public ExecuteStep(TreeStateManager service, ServiceProvider settings, ResultHandler3 store)
  {
    this.service = Preconditions.requireNonNull(service);
    this.settings = Preconditions.requireNonNull(settings);
    this.store = Preconditions.requireNonNull(store);
  }

  protected final boolean isSelectable(TreeTableSelectionHandler selection, ChangeContext context)
  {
    if (context == null || context.getItems().isEmpty())
      return false;
    // The log message panel resolves the files against their top managed directory
    // (TreeUtils.pathsOf), so a file in a directory not in CVS can't be moved.
    for (Iterator i = context.getItems().iterator(); i.hasNext();)
      if (!((WorkingFileNode)i.next()).getParent().getState().isManaged())
        return false;
    return true;
  }

  /**
   * As in the change report, a selection holding modified entries lets the new change set take
   * entries that are not committable.
   */
  protected final void applySelection(TreeTableSelectionHandler selection, ChangeContext context)
  {
    service.getModel().handleSelection(context.getItems(), service.getCurrentSelection(),
        CommitMessagePanel.adapt(settings.getRepository()), store, new ErrorDisplay(store),
        context.getSelection().isModified());
  }
}
