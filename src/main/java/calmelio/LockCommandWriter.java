/*
 * Writes the arguments of a request in this order: a "-l" flag carrying the root's sticky tag,
 * then "--", then what walkAndReport writes for the visitor's nodes under an accept-all filter,
 * then the given files.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class LockCommandWriter extends EntryProcessor implements ResultProducer {

  private final NodeVisitor visitor;
  private final Collection entries;

  /**
   * @param visitor walks the nodes whose entries are written
   * @param entries files written after the walk
   */
  public LockCommandWriter(final NodeVisitor visitor, final Collection entries) {
    this.visitor = visitor;
    this.entries = entries;
  }

  public final LineItem getResult() {
    return CommandTypes.LOG;
  }

  public final void process(CommandWriter writer, AppContext context) throws IOException {
    String stickyTag = context.getFileTree().getTag(RemotePath.ROOT);
    // A root tag "Tv1" is written as "-lv1", while a tag not starting with "T", or no tag, gives a
    // bare "-l".
    CommandWriters.writeArg("-l" +
      (stickyTag != null && stickyTag.startsWith("T") ? stickyTag.substring(1) : ""), writer);
    CommandWriters.writeArg("--", writer);
    walkAndReport(visitor, AcceptAllFilter.INSTANCE, context, writer);
    CommandWriters.writeFiles(entries, writer);
  }
}
