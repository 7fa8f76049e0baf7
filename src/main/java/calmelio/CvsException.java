/*
 * Checked exception with an optional message and cause, built through constructors that mirror
 * those of Exception.
 */
package calmelio;

public class CvsException
	extends Exception
{
	public CvsException()
	{
		// Intentionally left empty
	}

	public CvsException(String message)
	{
		super(message);
	}

	public CvsException(String message, Throwable cause)
	{
		super(message, cause);
	}

} /* class CvsException */
