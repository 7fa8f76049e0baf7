package calmelio;

/**
 * Keeps the last object handed to it, so that another thread can read it afterwards.
 */
final class ResultHolder implements ObjectReceiver
{
  private Object value;

  public final synchronized void accept(Object obj)
  {
    value = obj;
  }

  public final synchronized Object getValue()
  {
    return value;
  }
}
