package calmelio;

/**
 * Checks one repository file out at a tag or revision into a directory of the given name:
 * "co -r tag -d directory path".
 */
public final class NamedSourceCommand extends CvsCommand
{
	private final RemoteFilePath source;
	private final String tag;
	private final String directory;

	/**
	 * A null tag checks out the head of the main trunk.
	 */
	public NamedSourceCommand( final RemoteFilePath source, final String tag, final String directory )
	{
		ValidationChecks.checkNotNull( source );
		ValidationChecks.checkNotNull( directory );

		this.source = source;
		this.tag = tag;
		this.directory = directory;
	}

	public final boolean execute( final CvsRequestProcessor processor, final FileSink outSink, final FileSink errorOutSink, final AppContext context, final ValueListener listener ) throws ClientException
	{
		final String module = CvsPathUtils.normalizeEntryPath( CvsPathUtils.resolveEntry( source, context ), false );
		return processor.execute( new CheckoutRequest( null, module, directory, true, false, false, null, tag ), IgnoringEventHandler.getInstance(), context, getState() );
	}

	public final String describe()
	{
		final StringBuffer text = new StringBuffer( "co " );
		if ( tag != null )
		{
			text.append( "-r " ).append( tag ).append( ' ' );
		}
		text.append( "-d " ).append( directory ).append( ' ' ).append( source );
		return text.toString();
	}
}
