package calmelio;

/**
 * Casts row objects to cvs entries.
 */
public final class EntryCaster 
    extends IconNameColumn
{

  /**
   * A row of another type throws ClassCastException.
   */
  protected final FileNode2 getEntry(Object value) {
    return (FileNode2)value;
  }
  
}
