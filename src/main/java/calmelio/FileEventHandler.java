/*
 * Watches option changes and reacts when an option whose key contains the handler's name goes from
 * true to false. It treats the rest of the key as a directory path and reports that directory to a
 * ProgressTracker feeding the sink. The handler is attached and detached through addListener and
 * removeListener on a FileSink.
 */
package calmelio;

import java.util.Collection;

public final class FileEventHandler
  implements OptionListener, ChangeSource {
  private final String name;
  private final ProgressTracker collector;

  public static ChangeSource create(final String name, final Collection columns,
                                       final ValueListener sink) {
    return new FileEventHandler(name, columns, sink);
  }

  /**
   * The normalized entry path is appended to the name, so the matched key must also include that
   * path.
   */
  public static ChangeSource createWithSuffix(final String name, final RemotePath fileName,
                                       final Collection columns,
                                       final ValueListener sink) {
    return new FileEventHandler(
      name + CvsPathUtils.normalizeEntryPath(fileName, false), columns, sink);
  }

  private FileEventHandler(final String name, final Collection columns,
                          final ValueListener sink) {
    // All three arguments are required, and the ProgressTracker is built once per handler.
    ValidationChecks.checkNotNull((Object) name);
    ValidationChecks.checkNotNull(columns);
    ValidationChecks.checkNotNull(sink);
    this.name = name;
    collector = new ProgressTracker(sink, columns);
  }

  public final void addListener(final FileSink observers_) {
    observers_.addListener(this);
  }

  public final void removeListener(final FileSink observers_) {
    observers_.removeListener(this);
  }

  public final void optionChanged(final String option, final boolean oldValue,
                                  final boolean newValue) {
    // Selection
    if (!oldValue || newValue) {
      return;
    }
    final String filename = CommandTextUtils.substringAfter(option, name);
    // Options whose key does not contain the name are ignored.
    if (filename == null) {
      return;
    }
    // OK process...
    final RemotePath path = CvsPaths.toDirectory(filename);
    collector.directoryProcessed(path);
  }
}
