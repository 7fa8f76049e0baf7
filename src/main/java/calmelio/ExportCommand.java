/*
 * Writes the arguments for an export command and reports the EXPORT option type as its result.
 */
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

  public final void process(CommandWriter writer, AppContext context)
    throws IOException
  {
    CommandWriters.writeArg("-d", writer);

    // The path comes from the collector's options, normalized through normalizeEntryPath with
    // false, and is written as the value of the option written just above.
    CommandWriters.writeNamedOption(CvsPathUtils.normalizeEntryPath(ResultCollector.optionsOf(this.command), false), context.getRepository(), writer);

    // "--" ends the option list, so the "." that follows is read as an argument.
    CommandWriters.writeArg("--", writer);
    CommandWriters.writeArg(".", writer);
  }
}
