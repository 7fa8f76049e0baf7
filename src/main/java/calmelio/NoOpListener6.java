package calmelio;

/**
 * Shared, stateless handler that ignores every view. Obtain it via getInstance.
 */
public final class NoOpListener6 implements EventHandler
{
  private static final EventHandler     INSTANCE;

  static
  {
    INSTANCE  = new NoOpListener6();
  }
  
  public static EventHandler getInstance()
  {
    return (INSTANCE);
  }

  private NoOpListener6()
  {
    super();
  }

  public final void handle(NamedSource view)
  {
  }
}
