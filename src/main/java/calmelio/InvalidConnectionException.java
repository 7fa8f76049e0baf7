/*
 * A checked exception that carries only a message.
 */
package calmelio;

public final class InvalidConnectionException extends Exception
{
	public InvalidConnectionException(String message)
	{
		super(message);
	}
}
