/*
 * Writes the arguments of a request: the fixed flags "-q" and "-e", a "--" marker and then, unless
 * the collector's options path is the root directory, that path as a file.
 */
package calmelio;

import java.io.IOException;

final class ListEntriesRequest
  implements ResultProducer
{
  private ResultCollector command;

  ListEntriesRequest(ResultCollector collector)
  {
    this.command = collector;
  }

  public final LineItem getResult()
  {
    return OptionTypes.ADD;
  }

  public final void process(CommandWriter writer, AppContext context)
    throws IOException
  {
    CommandWriters.writeArg("-q", writer);
    CommandWriters.writeArg("-e", writer);

    CommandWriters.writeArg("--", writer);
    // For the root directory nothing follows "--".
    if (!CvsPaths.isRootDirectory(ResultCollector.optionsOf(this.command))) {
      CommandWriters.writeFile(ResultCollector.optionsOf(this.command), writer);
    }
  }
}
