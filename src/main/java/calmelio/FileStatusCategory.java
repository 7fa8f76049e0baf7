/*
 * Log-level labels held as fixed instances whose toString gives the level name.
 */
package calmelio;

/**
 * Named log levels.
 */
public final class FileStatusCategory {
  
  /**
   * Declared before the constants, so it is zeroed first and then reaches 4 once the three
   * constants and the unnamed instance are built.
   */
  private static int instanceCount = 0;
  
  public static final FileStatusCategory DEFAULT = new FileStatusCategory( "default" );
  
  public static final FileStatusCategory INFO = new FileStatusCategory( "info" );
  
  public static final FileStatusCategory ERROR = new FileStatusCategory( "error" );

  static {
    // created but not kept in a field
    new FileStatusCategory( "modified" );
  }

  
  private final String levelName; 
  
  
  private FileStatusCategory( String name ) {
    levelName = name;
    instanceCount++;
  }
  
  public final String toString() {
    return levelName;
  }

}
