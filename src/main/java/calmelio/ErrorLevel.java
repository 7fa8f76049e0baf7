/*
 * Log level that forwards each message to the logger's error output.
 */
package calmelio;

final class ErrorLevel extends LogLevel3
{

	ErrorLevel( String localizedName )
	{
		super( localizedName, null );
	}

	public final void log( Logger2 logger, Object file )
	{
		logger.error( file );
	}

}
