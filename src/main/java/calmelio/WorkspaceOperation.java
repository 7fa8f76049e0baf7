/*
 * Applier that reloads one working directory's state, then optionally queues a remote state
 * refresh, and finally runs a completion callback through EdtUtils.runAndWait. The reload uses the
 * global ignore list, the directory's entry selection, the project's line-ending setting and the
 * application's tree model, and it takes the 0.00 to 0.95 share of progress. A ProgressUpdateTask
 * is then given this operation and the progress. The static accessors expose the file and the
 * listener to code that holds an instance.
 */
package calmelio;

/**
 * Reloads the directory state and optionally queues a refresh of it.
 */
final class WorkspaceOperation implements Applier {
  private final Runnable onFinish;
  private final MainWindow context;
  private final boolean postProcess;
  private final boolean mergeMode;
  private final ProjectSet listener;
  private final ProjectSettings spec;
  private final WorkingDirectoryNode file;
  private final GlobalPreferences options;
  
  private WorkspaceOperation(WorkingDirectoryNode file, ProjectSettings spec, boolean postProcess,
      boolean mergeMode, MainWindow context, Runnable onFinish, ProjectSet listener, GlobalPreferences options) {
    // The directory has to be present in the model, so a null node or one in the MISSING state is
    // rejected.
    Preconditions.check(file != null && file.getState() != DirectoryState.MISSING, "");
    Preconditions.requireNonNull(spec);
    Preconditions.requireNonNull(context);
    this.context = context;
    this.postProcess = postProcess;
    this.mergeMode = mergeMode;
    this.onFinish = onFinish;
    this.listener = listener;
    this.spec = spec;
    this.file = file;
    this.options = options;
  }

  public final void apply(DoubleListener progress, Selectable selectable) {
    SelectionSource entries = FileSelection.forEntry(this.file);
    DirectoryReloader reloader = new DirectoryReloader(CvsIgnore.getGlobal(), entries,
        this.spec.getCommonOptions().getState().getLineEndings(), this.context.getApplication().getTreeModel());
    reloader.apply(SubProgress.forFraction(progress, 0.00, 0.95), selectable);
    // The update task receives this operation and the progress before any refresh is queued.
    EdtUtils.invokeAndWaitSafely(new ProgressUpdateTask(this, progress));
    if (this.postProcess) {
      ViewKey view = ModelAdapter.create(this.spec, this.options).getNavigator();
      // mergeMode selects queueRefreshAll instead of queueRefresh; both calls get the same
      // directory, view and window.
      if (this.mergeMode)
        RemoteStateRefresher.queueRefreshAll(this.file, view, this.context);
      else
        RemoteStateRefresher.queueRefresh(this.file, view, this.context);
    }
    // onFinish is optional, and a null callback is skipped.
    if (this.onFinish != null)
      EdtUtils.runAndWait(this.onFinish);
  }

  WorkspaceOperation(WorkingDirectoryNode file, ProjectSettings spec, boolean postProcess,
      boolean mergeMode, MainWindow context, Runnable onFinish, ProjectSet listener, GlobalPreferences options,
      WorkspaceOperation access) {
    this(file, spec, postProcess, mergeMode, context, onFinish, listener, options);
  }

  /**
   * These static accessors read the private fields of a given operation.
   */
  static WorkingDirectoryNode getFileOf(WorkspaceOperation operation) {
    return operation.file;
  }

  static ProjectSet getListenerOf(WorkspaceOperation operation) {
    return operation.listener;
  }
}
