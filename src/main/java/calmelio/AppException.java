/*
 * Checked exception that carries either a message or a wrapped cause exception.
 */
package calmelio;

public final class AppException extends Exception
{
  public AppException(String message) {
    super(message);
  }

  public AppException(Exception cause) {
    super(cause);
  }
}
