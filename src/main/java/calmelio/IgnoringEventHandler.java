/*
 * A stateless EventHandler whose handle method does nothing; the private constructor makes
 * getInstance's instance the only one.
 */
package calmelio;

public final class IgnoringEventHandler implements EventHandler
{
  private static final EventHandler     INSTANCE;

  static
  {
    INSTANCE  = new IgnoringEventHandler();
  }
  
  public static EventHandler getInstance()
  {
    return (INSTANCE);
  }

  private IgnoringEventHandler()
  {
    super();
  }

  public final void handle(NamedSource view)
  {
  }
}
