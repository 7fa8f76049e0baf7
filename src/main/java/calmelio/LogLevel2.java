package calmelio;

public abstract class LogLevel2
{
  public static final LogLevel2 DEBUG;
  public static final LogLevel2 INFO;

  /**
   * All six levels are created here, but only DEBUG and INFO are kept in fields.
   */
  static
  {
    new TraceLevel("TRACE");
    DEBUG = new DebugLogLevel("DEBUG");
    INFO  = new InfoLogLevel("INFO");
    new WarnLogLevel("WARN");
    new SetRevisionCommand("ERROR");
    new SetStatusCommand("FATAL");
  }

  public abstract void log(Logger2 pLog, Object pMessage);

  private final String name;

  private LogLevel2(String pName)
  {
    name = pName;
  }

  /**
   * Constructor used by the level subclasses.
   */
  LogLevel2(String pName, DebugLogLevel marker)
  {
    this(pName);
  }

  public String toString()
  {
    return name;
  }
}
