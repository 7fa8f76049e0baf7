package calmelio;

public abstract class LoggingLevel
{
  public static final LoggingLevel DEBUG;
  public static final LoggingLevel INFO;

  /**
   * All six levels are created here, but only DEBUG and INFO are kept in fields.
   */
  static
  {
    new TraceLevel("TRACE");
    DEBUG = new DebugLogLevel("DEBUG");
    INFO  = new InfoLogLevel("INFO");
    new WarnLogLevel("WARN");
    new ErrorLogLevel("ERROR");
    new FatalLogLevel("FATAL");
  }

  public abstract void log(Logger2 pLog, Object pMessage);

  private final String name;

  private LoggingLevel(String pName)
  {
    name = pName;
  }

  /**
   * Constructor used by the level subclasses.
   */
  LoggingLevel(String pName, DebugLogLevel marker)
  {
    this(pName);
  }

  public String toString()
  {
    return name;
  }
}
