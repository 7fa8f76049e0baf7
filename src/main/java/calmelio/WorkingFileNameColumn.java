package calmelio;

/**
 * Casts row objects to cvs entries.
 */
public final class WorkingFileNameColumn 
    extends IconNameColumn
{

  /**
   * A row of another type throws ClassCastException.
   */
  protected final WorkingFileNode getEntry(Object value) {
    return (WorkingFileNode)value;
  }
  
}
