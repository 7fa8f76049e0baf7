/*
 * Checked exception that carries either a message or a wrapped cause.
 */
package calmelio;

public class CvsException4 extends Exception
{
  public CvsException4(String message)
  {
    super(message);
  }

  public CvsException4(Exception exception)
  {
    super(exception);
  }
}
