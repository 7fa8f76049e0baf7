/*
 * Builds one file command on a CommandWriter. process first walks the entries with an accept-all
 * filter, and visit handles each entry. For every entry whose content is unknown, visit writes an
 * "E" path line in the chosen keyword format and logs it. After the walk, process appends "-c" and
 * "-f" as configured, then "--" and the revision option, so entry lines always come before these
 * flags on the writer.
 */
package calmelio;

import java.io.IOException;

final class CvsFileCommand
    extends EntryProcessor
    implements ResultProducer
{

  private final NodeVisitor listener;
  private final boolean useCompressed;
  private final boolean useForce;
  private final OutputOptions keywordMode;

  public CvsFileCommand(NodeVisitor lookup
      , boolean compress
      , boolean overwrite
      , OutputOptions kbMode)
  {
    listener = lookup;
    useCompressed = compress;
    useForce = overwrite;
    keywordMode = kbMode;
  }

  public final LineItem getResult() {
    return CommandTypes.COMMAND;
  }

  public final void process(CommandWriter alias, AppContext ctx)
      throws IOException
  {
    // The walk must finish before the options are written, because the entries go first on the
    // writer.
    walk(listener
        , AcceptAllFilter.INSTANCE, ctx, alias);
    if (useCompressed) {
      CommandWriters.writeArg("-c", alias);
    }
    if (useForce) {
      CommandWriters.writeArg("-f", alias);
    }
    CommandWriters.writeArg("--", alias);
    CommandWriters.writeRevisionOption(ctx.getFileTree(), ctx.getRepository(), alias);
  }

  protected final void visit(RemoteFilePath repPath
      , EntryLine file
      , boolean contentUnknown
      , RepoPathFilter filter
      , AppContext ctx
      , CommandWriter alias) throws IOException
  {
    // Entries whose content is known, and entries that have no entry line, produce no output.
    if (!(contentUnknown) || file == null) {
      return;
    }
    // The temporary watches are written with every entry, and each written entry is logged.
    CommandWriters.writeAbsolutePath(repPath
        , ctx.getTagStore(), "E", OutputOptions.format(keywordMode), alias);
    ctx.getLogger().readInto(repPath, file);
  }
}
