/*
 * Checked exception that carries either a message or a wrapped cause.
 */
package calmelio;

public final class ResponseException extends Exception
{
  public ResponseException(String message)
  {
    super(message);
  }

  public ResponseException(Exception exception)
  {
    super(exception);
  }
}
