package calmelio;

/**
 * Callback receiving a property.
 */
public interface ResultHandler2 {
  /**
   * Called once for each property delivered to this callback.
   */
  void handle (VisibleComponent property);

}
