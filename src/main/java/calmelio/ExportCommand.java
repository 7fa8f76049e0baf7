package calmelio;

import java.io.IOException;

final class ExportCommand
  implements ResultProducer
{
  private ResultCollector command;

  ExportCommand(ResultCollector collector)
  {
    this.command = collector;
  }

  public final LineItem getResult()
  {
    return OptionTypes.EXPORT;
  }

  /**
   * The -d argument carries the normalized path and repository. After --, the only target is the
   * current directory.
   */
  public final void process(CommandWriter writer, AppContext context)
    throws IOException
  {
    CommandWriter2.writeArg("-d", writer);

    CommandWriter2.writeNamedOption(CvsPathUtils.normalizeEntryPath(ResultCollector.optionsOf(this.command), false), context.getRepository(), writer);

    CommandWriter2.writeArg("--", writer);
    CommandWriter2.writeArg(".", writer);
  }
}
