/*
 * Enables the action for a single selection that passes the node filter, or for a directory source
 * whose folder is managed. On apply it shows a StickyTagDialog that is reused across runs. If the
 * task succeeds, it adds a ChangeSetProcessor with the chosen tag and branch flag to a new
 * TaskChain. It then passes that chain to RefreshJob.scheduleNodes and registers it with the
 * window's dialog factory.
 */
package calmelio;

import java.util.List;

/**
 * Action which runs a change-set task on the selected nodes, using the
 * options chosen in a dialog.
 */
public final class TaskLauncher
                       extends SelectionDependentAction {

  private final MainWindow owner;
  private StickyTagDialog tracker;
  private final FilterFlags filter;


  public TaskLauncher (MainWindow owner) {
    this.owner = Preconditions.requireNonNull (owner);

    // Single selections are checked against this filter, which allows the D, B, G and E kinds.
    filter = new FilterFlags();
    filter.allowD();
    filter.allowB();
    filter.allowG();
    filter.allowE();
  }

  
  protected final boolean isSelectable (TreeTableSelectionHandler 
    treeTable, ChangeContext ctx) {
    if (ctx == null) {
      return false;
    }

    if (ctx.isSingleSelected()) {
      return filter.accept (ctx.getSelection());
    }
    
    // A multiple selection needs a secondary selection and a directory source.
    if (!ctx.hasSecondary() || !ctx.getSource().isDirectory()) {
      return false;
    }
    
    WorkingDirectoryNode folder = ctx.getParentNode();

    if (folder == null) {
      return false;
    }

    // Without an owning directory for the parent node the action stays disabled; the managed check
    // itself uses ctx.getFolder().
    WorkingDirectoryNode owningFolder = folder.findOwningDirectory (false);

    if (owningFolder == null) {
      return false;
    }
    
    folder = ctx.getFolder();
    Preconditions.requireNonNull (folder);
    return folder.getState().isManaged();
  }


  protected final void applySelection (
    TreeTableSelectionHandler treeTable, ChangeContext ctx)
  {
    ResultHandler3 settings = owner.getPreferencesStore();
    
    if (tracker == null) {
      // The dialog is created once and then reused.
      tracker = new StickyTagDialog (settings);
    }

    tracker.initialize (ctx, owner);

    // When the dialog result is not a success, nothing is scheduled.
    if (!UiResources.isTaskSucceeded (tracker, settings)) {
      return;
    }

    List nodes = ctx.collectNone();
    String normalizedTag = tracker.getStickyTag();
    boolean fromHead = tracker.isBranchSelected();
    TaskChain chain = new TaskChain (owner.getApplication().getEventHandler(),
      settings);
    chain.addStep (new ChangeSetProcessor (nodes, normalizedTag, fromHead,
      ctx.getOwner().getRepositoryState().getState().getLineEndings(), settings));
    RefreshJob.scheduleNodes (nodes, owner.getAppState(), chain);
    owner.createDialogFactory().addEventListener (chain);
  } // applySelection
} // TaskLauncher
