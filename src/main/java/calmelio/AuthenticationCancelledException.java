package calmelio;

/**
 * Thrown when the user cancels the authentication of a connection (a password or pass phrase
 * prompt, or the retry question). Commands end silently on it.
 */
public class AuthenticationCancelledException
	extends CvsException
{
	public AuthenticationCancelledException()
	{
		super("Authentication cancelled");
	}
}
