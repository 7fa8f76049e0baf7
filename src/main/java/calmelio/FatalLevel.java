package calmelio;

/**
 * Log level that forwards each message to the logger's fatal output.
 */
final class FatalLevel extends LogLevel3
{

	FatalLevel( String localizedName )
	{
		// No second value is passed to LogLevel3.
		super( localizedName, null );
	}
	
	public final void log( Logger2 logger, Object file )
	{
		logger.fatal( file );
	}
	
}
