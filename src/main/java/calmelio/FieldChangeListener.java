package calmelio;

/**
 * Callback receiving a property.
 */
public interface FieldChangeListener {
  /**
   * Called once for each property delivered to this callback.
   */
  void handle (VisibleComponent property);

}
