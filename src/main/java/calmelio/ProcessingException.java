/*
 * Unchecked exception without a message; the package-level constructor ignores its EmptyHolder11
 * argument.
 */
package calmelio;

public final class ProcessingException extends RuntimeException
{
	private ProcessingException()
	{
	}


	ProcessingException(EmptyHolder11 holder)
	{
		this();
	}
}
