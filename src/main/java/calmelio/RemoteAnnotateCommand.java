/*
 * Runs a CVS rannotate of one remote file at a fixed revision. execute resolves the stored path
 * against the context and creates an annotate parser from the output sink, the text filter and the
 * offline flag. It registers the error sink on that parser while the request processor runs a
 * RevisionArgsOption built from this command and the resolved path. getRevision gives same-package
 * code the stored revision.
 */
package calmelio;

public final class RemoteAnnotateCommand extends CvsCommand
{
	private final RemoteFilePath file;
	private final String revision;
	private final TextReaderFactory filter;

	public RemoteAnnotateCommand( final RemoteFilePath path, final String revision, final TextReaderFactory filter )
	{
		// A null path, revision or filter is rejected here.
		ValidationChecks.checkNotNull( path );
		ValidationChecks.checkNotNull( (Object)revision );
		ValidationChecks.checkNotNull( filter );

		this.file = path;
		this.revision = revision;
		this.filter = filter;
	}

	public final boolean execute( final CvsRequestProcessor requestProcessor, final FileSink listener, final FileSink errorListener, final AppContext settings, final ValueListener state ) throws ClientException
	{
		final RemoteFilePath path = CvsPathUtils.resolveEntry( file, settings );
		final ChangeSource handler = AnnotateParser.create( listener, filter, settings.isOffline() );
		handler.addListener( errorListener );
		try {
			return requestProcessor.execute( new RevisionArgsOption( this, path ), IgnoringEventHandler.getInstance(), settings, getState() );
		}
		finally {
			// Removed in finally, so even a thrown ClientException leaves the parser without the
			// error sink.
			handler.removeListener( errorListener );
		}
	}

	public final String describe()
	{
		// For example, revision 1.4 with a file that prints as src/Main.java gives "rannotate -r
		// 1.4 src/Main.java".
		final StringBuffer text = new StringBuffer( "rannotate -r " );
		text.append( revision );
		text.append( ' ' );
		text.append( file );
		return text.toString();
	}

	static String getRevision( final RemoteAnnotateCommand command )
	{
		return command.revision;
	}
}
