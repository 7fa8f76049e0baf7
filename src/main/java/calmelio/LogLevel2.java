package calmelio;

public abstract class LogLevel2
{
  public static final LogLevel2 DEBUG;
  public static final LogLevel2 INFO;

  /**
   * All six levels are created here, but only DEBUG and INFO are kept in fields. The private
   * constructor limits subclasses to nested classes.
   */
  static
  {
    new TraceLevel("TRACE");
    DEBUG = new DebugLevel("DEBUG");
    INFO  = new InfoLevel("INFO");
    new WarnLevel("WARN");
    new SetRevisionCommand("ERROR");
    new SetStatusCommand("FATAL");
  }

  public abstract void log(LogContext pLog, Object pMessage);

  private final String name;

  private LogLevel2(String pName)
  {
    name = pName;
  }

  public String toString()
  {
    return name;
  }
}
