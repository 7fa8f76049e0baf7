package calmelio;

import java.io.IOException;

final class AddCommand3
  implements ResultProducer
{
  private ResultCollector command;

  AddCommand3(ResultCollector collector)
  {
    this.command = collector;
  }

  public final LineItem getResult()
  {
    return OptionTypes.ADD;
  }

  /**
   * The -- ends the options, so the path is never read as one. The path is left out for the root
   * directory.
   */
  public final void process(CommandWriter writer, AppContext context)
    throws IOException
  {
    CommandWriter2.writeArg("-q", writer);
    CommandWriter2.writeArg("-e", writer);

    CommandWriter2.writeArg("--", writer);
    if (!CvsPaths.isRootDirectory(ResultCollector.optionsOf(this.command))) {
      CommandWriter2.writeFile(ResultCollector.optionsOf(this.command), writer);
    }
  }
}
