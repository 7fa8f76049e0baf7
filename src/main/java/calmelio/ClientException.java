/*
 * Checked exception carrying a message, a wrapped cause, or both; only subclasses can pass a cause
 * alone.
 */
package calmelio;

public class ClientException extends Exception
{
	public ClientException(Exception ex, String description) 
   {
		super(description, ex);
	}

	protected ClientException(Exception ex) 
   {
		super(ex);
	}

	public ClientException(String message) 
   {
		super(message);
	}
}
