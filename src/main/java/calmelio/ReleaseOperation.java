/*
 * Runs a release of one remote directory as a sequence of steps. First it collects the directory
 * tree, then runs checks (0-70% of progress) and stops if they fail or find anything. Next it runs
 * unedit over the tree (70-90%) and sends a DashArgWriter request. It finishes by scanning the
 * tree for I/O errors and forwarding its results through a PendingQueue, which is flushed. Any
 * false result from a step ends the operation with false.
 */
package calmelio;

import java.io.IOException;

public final class ReleaseOperation extends CvsCommand {

  private final RemotePath file;

  public ReleaseOperation(RemotePath file) {
    Preconditions.requireNonNull(file);
    this.file = file;
  }

  public final boolean execute(CvsRequestProcessor suite, FileSink z,
                               FileSink scanner, AppContext pl,
                               ValueListener gq) throws ClientException {
    NodeVisitor tree;
    try {
      // The IOException is wrapped, so ClientException stays the method's only checked exception.
      tree = UpdateCollector.collectDirectory(file, true, pl);
    } catch (IOException exc) {
      throw new CommandIOException(exc);
    }
    if (!runChecks(tree, pl,
          new ScaledProgressListener(gq, 0.0, 0.7), scanner, suite)) {
      return false;
    }

    if (!UneditCommand.runUnedit(tree, OutputOptions.DEFAULT, pl,
          new ScaledProgressListener(gq, 0.7, 0.9), suite, this)) {
      return false;
    }
    DisplayOptions options = getState();
    DashArgWriter ch = new DashArgWriter(this);
    // The release request itself runs with an IgnoringEventHandler, so its response events are not
    // collected.
    if (!suite.execute(ch, IgnoringEventHandler.getInstance(), pl, options)) {
      return false;
    }
    ValueListener listener = new ScaledProgressListener(gq, 0.9, 1.0);
    PendingQueue qm = new PendingQueue(pl);
    try {
      new ScaledProgressListener(listener, 0.0, 0.5);
      IoErrorCollector.scan(tree, pl.getLogger());
      ErrorCapturingForwarder.run(tree, qm, pl.getUserSettings());
      // The queued work is flushed before true is returned; an IOException here is wrapped in the
      // same way as above.
      qm.flush();
      return true;
    } catch (IOException exc) {
      throw new CommandIOException(exc);
    }
  }

  public final String describe() {
    return "release";
  }

  /**
   * Sends a request for the file and tree with a copy of the state that has recursion and hidden
   * entries enabled. DirtyFileCounter receives 0-80% of this step's progress and the
   * LogPanelController source receives 80-100%. It returns false when the request fails or when
   * the StatusCodeTracker found something.
   */
  private boolean runChecks(NodeVisitor tree, AppContext pl,
      ValueListener gq,
      FileSink z, CvsRequestProcessor jd) throws ClientException {
    DirtyFileCounter tracker = new DirtyFileCounter(
        new ScaledProgressListener(gq, 0.0, 0.8),
        tree
      );
    ChangeSource provider = LogPanelController.create(
        new ScaledProgressListener(gq, 0.8, 1.0), tree
      );
    DisplayOptions options = new DisplayOptions(getState());
    options.enableRecursive(true);
    options.setShowHidden(true);
    StatusCodeTracker ch = new StatusCodeTracker();
    ChangeSource ch1 = ChainedChangeSource.chain(ch, provider);
    // The sink is attached only for this request, and the finally block detaches it even when
    // execute throws.
    ch1.addListener(z);
    try {
      if (!jd.execute(new DashPrefixedArgument(file, tree), tracker, pl,
                      options)) {
        return false;
      }
    } finally {
      ch1.removeListener(z);
    }

    return !ch.isFound();
  }

  /**
   * This static accessor gives other classes in the package the target directory.
   */
  static RemotePath getFile(ReleaseOperation g) {
    return g.file;
  }
}
