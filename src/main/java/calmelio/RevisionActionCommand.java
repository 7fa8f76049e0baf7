package calmelio;

/**
 * Filters the model's current selection against the revision held by the change context.
 */
public final class RevisionActionCommand
  extends SelectionDependentAction
{
  private final TreeStateManager service;
  private final ServiceProvider settings;
  private final ResultHandler3 store;
  
  public RevisionActionCommand(TreeStateManager paramTreeStateManager, ServiceProvider paramServiceProvider, ResultHandler3 paramContext3)
  {
    service = Preconditions.requireNonNull(paramTreeStateManager);
    settings = Preconditions.requireNonNull(paramServiceProvider);
    store = Preconditions.requireNonNull(paramContext3);
  }
  
  /**
   * Disabled when there is no change context or its source is unavailable.
   */
  @Override
protected final boolean isSelectable(TreeTableSelectionHandler paramTreeTableSelectionHandler, ChangeContext paramChangeContext)
  {
    if (paramChangeContext == null) {
      return false;
    }
    return paramChangeContext.getSource().isAvailable();
  }
  
  /**
   * The context is dereferenced without a null check here, so it must not be null.
   */
  @Override
protected final void applySelection(TreeTableSelectionHandler paramTreeTableSelectionHandler, ChangeContext paramChangeContext)
  {
    MessageHolder localMessageHolder = paramChangeContext.getCurrentRevision();
    FilterRegistry localFilterRegistry = service.getCurrentSelection();
    SetFilterFactory localSetFilterFactory = CommitMessagePanel.adapt(settings.getRepository());
    service.getModel().createChange(localMessageHolder, localFilterRegistry, localSetFilterFactory, store, new ErrorDisplay(store));
  }
}
