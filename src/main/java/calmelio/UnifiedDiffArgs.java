/*
 * Writes the arguments of a diff command: a -u option whose context comes from the root tag, a
 * "--" separator, the entries found by walking the root with an accept-all filter, and then the
 * file list.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class UnifiedDiffArgs extends EntryProcessor implements ResultProducer
{
  private final NodeVisitor root;
  private final Collection files;

  public UnifiedDiffArgs(NodeVisitor root, Collection files)
  {
    super();
    this.root = root;
    this.files = files;
  }

  public final LineItem getResult() {
    return CommandTypes.DIFF;
  }

  public final void process(CommandWriter writer, AppContext context)
    throws IOException
  {
    CommandWriters.writeArg("-u" +
      getDiffContext(context.getFileTree().getTag(RemotePath.ROOT)), writer);
    CommandWriters.writeArg("--", writer);
    walkAndReport(root, AcceptAllFilter.INSTANCE, context, writer);
    CommandWriters.writeFiles(files, writer);
  }

  /**
   * A root tag "T5" gives "5", so the option reads "-u5". A null tag or one not starting with T
   * gives "", which leaves plain "-u".
   */
  private static String getDiffContext(String rootTag)
  {
    return rootTag != null &&
      rootTag.startsWith("T")?rootTag.substring(1):"";
  }
}
