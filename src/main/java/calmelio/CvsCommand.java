/*
 * Base for commands run through a CvsRequestProcessor: subclasses implement execute, writing to
 * the output and error sinks, and describe. Each instance owns one DisplayOptions, which both
 * getState and getOptions return.
 */
package calmelio;

public abstract class CvsCommand {
  private final DisplayOptions state;

  public abstract boolean execute(CvsRequestProcessor processor, FileSink outSink, FileSink errorOutSink,
      AppContext context, ValueListener listener) throws ClientException;

  public abstract String describe();

  protected CvsCommand() {
    state = new DisplayOptions();
  }

  /**
   * @return the options to be used for this command
   */
  public final DisplayOptions getState() {
    return state;
  }

  public final DisplayOptions getOptions() {
    return state;
  }
}
