/*
 * Action enabled when the change context's source reports true from getContext. Applying it takes
 * the context's current revision and asks the state manager's model to delete that change set for
 * the manager's current selection, using the stored result handler.
 */
package calmelio;

public final class FileNodeAction extends SelectionDependentAction
{
  private final TreeStateManager service;
  private final ResultHandler3 options;

  public FileNodeAction(
    TreeStateManager service, ResultHandler3 options)
  {
    super();
    this.service = Preconditions.requireNonNull(service);
    this.options = Preconditions.requireNonNull(options);
  }

  protected final boolean isSelectable(
    TreeTableSelectionHandler wz, ChangeContext context)
  {
    // Without a change context the action stays disabled.
    if(context == null) return false;
    final boolean isFileNode = context.getSource().getContext();
    return isFileNode;
  }

  protected final void applySelection(
    TreeTableSelectionHandler wz, ChangeContext context)
  {
    final MessageHolder rev = context.getCurrentRevision();
    service.getModel().deleteChangeSet(rev,
      service.getCurrentSelection(), options);
  }
}
