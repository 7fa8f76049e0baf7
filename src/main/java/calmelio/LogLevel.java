package calmelio;

/**
 * Named log levels.
 */
public final class LogLevel {
  
  /**
   * This must be declared before the constants. Otherwise its "= 0" would run after them and reset
   * the count. After class initialization it is 4, including the "modified" instance.
   */
  private static int instanceCount = 0;
  
  public static final LogLevel DEFAULT = new LogLevel( "default" );
  
  public static final LogLevel INFO = new LogLevel( "info" );
  
  public static final LogLevel ERROR = new LogLevel( "error" );

  static {
    // created but not kept in a field
    new LogLevel( "modified" );
  }

  
  private final String levelName; 
  
  
  private LogLevel( String name ) {
    levelName = name;
    instanceCount++;
  }
  
  public final String toString() {
    return levelName;
  }

}
