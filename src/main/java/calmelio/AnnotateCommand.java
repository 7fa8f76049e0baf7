/*
 * Holds a required file and text filter plus an optional revision and date. execute sends a
 * TaggedCommand for them through the request processor, and describe renders the matching command
 * line. The error listener is added to a parser built from the listener and filter before the
 * request. It is removed in a finally block, so it is detached even when the request throws.
 */
package calmelio;

/**
 * Annotates one file of the working copy, at its sticky revision or date if set.
 */
public final class AnnotateCommand extends CvsCommand
{
	private final RemoteFilePath file;
	private final TextReaderFactory filter;
	private String revision;
	private String date;

	public AnnotateCommand( final RemoteFilePath file, final TextReaderFactory filter )
	{
		// A null file or filter fails here rather than later in execute.
		ValidationChecks.checkNotNull( file );
		ValidationChecks.checkNotNull( filter );
		this.file = file;
		this.filter = filter;
	}

	public final void setRevision( final String revision )
	{
		// Null leaves out -r, both in the command and in describe.
		this.revision = revision;
	}

	public final void setDate( final String date )
	{
		this.date = date;
	}

	public final boolean execute( final CvsRequestProcessor requestProcessor, final FileSink listener, final FileSink errorListener, final AppContext settings, final ValueListener state ) throws ClientException
	{
		final ChangeSource handler = AnnotateParser.create( listener, filter, settings.isOffline() );
		handler.addListener( errorListener );
		try {
			return requestProcessor.execute( new TaggedCommand( file, revision, date ), IgnoringEventHandler.getInstance(), settings, getState() );
		}
		finally {
			handler.removeListener( errorListener );
		}
	}

	public final String describe()
	{
		// With revision 1.4 and no date this gives "annotate -r 1.4 " followed by the file's path.
		final StringBuffer text = new StringBuffer( "annotate " );
		if ( revision != null ) {
			text.append( "-r " ).append( revision ).append( ' ' );
		}
		if ( date != null ) {
			text.append( "-D " ).append( date ).append( ' ' );
		}
		text.append( CvsPathUtils.normalizeEntryPath( file, true ) );
		return text.toString();
	}
}
