/*
 * Unchecked Error for conditions that should end processing. fail always throws it and never
 * returns normally.
 */
package calmelio;

public final class FatalError extends Error
{
  public static void fail(String message)
  {
    throw new FatalError(message);
  }

  public FatalError(String message)
  {
    super(message);
  }

  public FatalError(Throwable exception)
  {
    super(exception);
  }
}
