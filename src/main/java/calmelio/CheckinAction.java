/*
 * Action enabled only when exactly one item is selected and that selection passes a filter
 * allowing three flags. Applying it builds a task chain holding a sticky-reset step that removes
 * everything from the selected files. It then schedules a refresh of the selected folder with that
 * chain and registers the chain as a listener on a new dialog factory.
 */
package calmelio;

import java.util.Set;

public final class CheckinAction extends SelectionDependentAction
{
  private final MainWindow context;
  private final FilterFlags selectionFilter;

  public CheckinAction(MainWindow context)
  {
    super();
    this.context = Preconditions.requireNonNull(context);
    selectionFilter = new FilterFlags();
    selectionFilter.allowB();
    selectionFilter.allowG();
    selectionFilter.allowE();
  }

  protected final boolean isSelectable(
    TreeTableSelectionHandler wz, ChangeContext context)
  {
    // A missing change context disables the action.
    if(context == null) return false;
    if(!context.isSingleSelected()) return false;
    return selectionFilter.accept(context.getSelection());
  }

  protected final void applySelection(
    TreeTableSelectionHandler wz, ChangeContext changeContext)
  {
    final ResultHandler3 service = context.getPreferencesStore();
    final Set selectedFiles = changeContext.getItems();

    final TaskChain transforms = new TaskChain(
      context.getApplication().getEventHandler(), context.getPreferencesStore());

    transforms.addStep(
      StickyResetOperation.createRemovingAll(selectedFiles,
        changeContext.getOwner().getRepositoryState().getState().getLineEndings(), getName(), service));

    RefreshJob.scheduleRefresh(
      changeContext.getFolder(), selectedFiles, context.getAppState(), transforms);
    context.createDialogFactory().addEventListener(transforms);
  }
}
