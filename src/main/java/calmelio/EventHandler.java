package calmelio;

/**
 * Callback that receives the source of an event.
 */
public
interface EventHandler {

  /**
   * Called with the source of an event.
   * 
   * @param source the source from which the objects originated
   */
  void handle( NamedSource source );
}
