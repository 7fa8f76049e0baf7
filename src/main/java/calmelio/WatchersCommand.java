/*
 * Command for the watchers request over one or more remote paths. execute first collects local
 * changes under the targets, recursively by default, into a visitor. It then has the request
 * processor run a ModifiedFileWriter over that visitor and the targets, while a dirty-file counter
 * reports into the first half of the caller's progress. describe renders the command text and adds
 * -l when the command is not recursive.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Lists the current file watchers.
 */
public final class WatchersCommand extends CvsCommand {
  private final Collection targets;

  /**
   * Factory.
   * @param path the root path
   * @return the command
   */
  public static WatchersCommand ofSingle(RemotePath path) {
    return new WatchersCommand(Collections.singleton(path));
  }

  /**
   * Factory.
   * @param paths the root paths
   * @return the command
   */
  public static WatchersCommand of(Collection paths) {
    return new WatchersCommand(paths);
  }

  private boolean recursive = true;

  private WatchersCommand(Collection paths) {
    this.targets = paths;
  }

  public final boolean execute(CvsRequestProcessor editors, FileSink stdout, FileSink stderr,
      AppContext context, ValueListener progress) throws ClientException {
    NodeVisitor visitor;
    try {
      // An IOException from the scan is rethrown wrapped in CommandIOException.
      visitor = UpdateCollector.collectChanges(this.targets, this.recursive, context);
    } catch (IOException e) {
      throw new CommandIOException(e);
    }
    // The scaled listener covers the range 0.0 to 0.5 of the caller's progress.
    DirtyFileCounter listener = new DirtyFileCounter(new ScaledProgressListener(progress, 0.0, 0.5), visitor);
    return editors.execute(new ModifiedFileWriter(visitor, this.targets), listener, context, getState());
  }

  public final String describe() {
    StringBuffer buffer = new StringBuffer("watchers ");
    if (!this.recursive)
      buffer.append("-l ");
    // Target names follow the command word and the optional -l flag, in command-line order.
    CommandTextUtils.appendNames(this.targets, buffer);
    return buffer.toString();
  }
}
