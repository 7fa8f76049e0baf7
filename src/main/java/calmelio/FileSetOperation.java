/*
 * Collects the providers of files reported during a run. When matched, it tags them all as a
 * branch in one recursive tag command. Messages from the operation are forwarded to the output
 * sink while the command runs.
 */
package calmelio;

import java.util.Collection;
import java.util.LinkedHashSet;

final class FileSetOperation
  implements ObjectReceiver, ChangeMatcher {

  /**
   * The LinkedHashSet keeps report order and drops duplicate providers.
   */
  private final Collection entries = new LinkedHashSet();
  private final String name;
  private final FileSyncContext operation;
  private final OutputSink output;

  public FileSetOperation(
    final String name, final FileSyncContext operation, final OutputSink output) {
    Preconditions.requireNonNull((Object) name);
    Preconditions.requireNonNull(operation);
    Preconditions.requireNonNull(output);
    this.name = name;
    this.operation = operation;
    this.output = output;
  }

  public final boolean matches(final DoubleListener progress, final Selectable session,
                         final ConnectionLog outputSink) {
    if (entries.isEmpty()) {
      // With nothing collected, no command runs and the match counts as success.
      return true;
    }
    final TagCommand command = TagCommand.forFiles(entries, this.name);
    command.setRecursive(true);
    command.setBranch(true);
    final MessageForwarder listener =
      new MessageForwarder(this.output);
    // The forwarder is removed in finally, so it is dropped even if the command throws.
    this.operation.getObservers().addListener(listener);
    try {
      return this.operation.run(command, progress, session, outputSink);
    } finally {
      this.operation.getObservers().removeListener(listener);
    }
  }

  /**
   * Expects a file of the run (a ProjectFile or LocalFileEntry), otherwise the cast throws. Stores the
   * entry's provider, not the entry; a file reported twice is tagged once.
   */
  public final void accept(final Object o) {
    final Provider entry = (Provider) o;
    this.entries.add(entry.getProvider());
  }
}
