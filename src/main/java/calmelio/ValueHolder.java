package calmelio;

/**
 * Stores a revision.
 */
public interface ValueHolder {
  /**
   * Setter and getter pair for a single Revision.
   */
  public void setValue(Revision revision);
  public Revision getValue();
}
