package calmelio;

/**
 * Thrown when the password store could not be opened or unlocked, for example because the user
 * cancelled the master password prompt or the store file could not be read.
 */
public class PasswordStoreCancelledException
	extends Exception
{
	public PasswordStoreCancelledException()
	{
		super("The password store could not be opened.");
	}
}
