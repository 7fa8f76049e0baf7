/*
 * An action that depends on the current selection and creates a change from the current revision
 * of a change context. It is selectable only when a context exists and its source reports itself
 * available. When applied, it passes several values to the tree model's createChange. These are
 * the revision, the current selection's filters, a commit-message filter factory for the
 * repository, the result handler and an ErrorDisplay that reports to that handler.
 */
package calmelio;

public final class RevisionActionCommand
  extends SelectionDependentAction
{
  private final TreeStateManager service;
  private final ServiceProvider settings;
  private final ResultHandler3 store;
  
  public RevisionActionCommand(TreeStateManager stateManager, ServiceProvider serviceProvider, ResultHandler3 resultHandler)
  {
    service = Preconditions.requireNonNull(stateManager);
    settings = Preconditions.requireNonNull(serviceProvider);
    store = Preconditions.requireNonNull(resultHandler);
  }
  
  @Override
protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext changeContext)
  {
    if (changeContext == null) {
      return false;
    }
    // A null context disables the action, and otherwise the source's availability decides.
    return changeContext.getSource().isAvailable();
  }
  
  @Override
protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext changeContext)
  {
    MessageHolder changeSet = changeContext.getCurrentRevision();
    FilterRegistry filterRegistry = service.getCurrentSelection();
    // CommitMessagePanel.adapt turns the repository into the filter factory used for the change.
    SetFilterFactory filterFactory = CommitMessagePanel.adapt(settings.getRepository());
    service.getModel().createChange(changeSet, filterRegistry, filterFactory, store, new ErrorDisplay(store));
  }
}
