/*
 * Reloads the directory state for the files supplied by a SelectionSource. It uses the global
 * CvsIgnore rules, the current project's line endings and the application's tree model. Afterwards
 * it runs a DeferredFlagSetter on the event thread and blocks until that finishes.
 */
package calmelio;

public final class ComparisonRunner {

  private final MainWindow source;

  public ComparisonRunner(MainWindow mainWindow) {
    Preconditions.requireNonNull(mainWindow);
    this.source = mainWindow;
  }

  public final void run(boolean enableUI, SelectionSource filesProvider, DoubleListener barListener,
                        Selectable activeSelection) {
    final ProjectSet context = source.getWindowManager();
    final CvsOptions ctx = context.getCurrentProject().getRepositoryState();
    final LineEndings csEl = ctx.getState().getLineEndings();
    final DirectoryReloader compare = new DirectoryReloader(
      CvsIgnore.getGlobal(), filesProvider, csEl,
      source.getApplication().getTreeModel()
    );
    compare.apply(barListener, activeSelection);
    // runAndWait keeps run() from returning until the flag setter has executed on the event
    // thread.
    EdtUtils.runAndWait(new DeferredFlagSetter(this, context, enableUI));
  }
}
