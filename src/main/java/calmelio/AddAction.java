package calmelio;

/**
 * Defines an add (add) command log entry.
 *
 */
final class AddAction extends LogLevel3
{

	AddAction( String localizedName )
	{
		super( localizedName, null );
	}

	public final void log( Logger2 logger, Object file )
	{
		// Logs the file as added.
		logger.add( file );
	}

}
