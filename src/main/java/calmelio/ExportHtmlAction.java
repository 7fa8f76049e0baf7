/*
 * Action that asks the user for an HTML target file and writes the merge panel's current merge
 * state into it as colored HTML. Title, description, colors and error handler are fixed at
 * construction and must be non-null, while the tab size is read from the panel each time the
 * action runs. Write failures are reported to the user through the error handler instead of being
 * thrown.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public final class ExportHtmlAction extends SmartAction
{
	private final String title;
	private final String description;
	private final MergePanel source;
	private final ResultHandler3 errorHandler;
	private final ChangeColors options;

	public ExportHtmlAction( final MergePanel source, final ChangeColors options, final String title, final String description, final ResultHandler3 errorHandler )
	{
		this.source = Preconditions.requireNonNull( source );
		this.options = Preconditions.requireNonNull( options );
		this.title = (String)Preconditions.requireNonNull( (Object)title );
		this.description = (String)Preconditions.requireNonNull( (Object)description );
		this.errorHandler = Preconditions.requireNonNull( errorHandler );

		setName( DialogText.appendEllipsis( "Export as HTML-File" ) );
		setShortDescription( "Create a colored HTML-file. Can be also used for printing." );
	}

	public final void performAction()
	{
		final String t = this.title;
		final String d = this.description;
		final MergeView m = source.getMergeState();

		final ChangeColors colors = this.options;
		int width = source.getContext().getTabSize();

		final ResultHandler3 handler = this.errorHandler;

		final WildcardPatternResolver extension = new WildcardPatternResolver( "HTML-files", "*.html" );
		final FileResolver resolveHandler = FileChooser.create( extension, FileParentChecker.create( "Export as HTML-File", handler ), extension, null );
		// A null file means no file was chosen, so nothing is written and no message is shown.
		final File file = resolveHandler.resolve( handler, null );
		if( file == null )
			return;

		try {
			final HtmlDiffWriter exporter = new HtmlDiffWriter( file, t, d, colors, width );
			try {
				exporter.setWrapWidth( 120 );
				LineMerger.diff( m, exporter );
			}
			finally {
				exporter.close();
			}
		}
		catch( final IOException e ) {
			UiResources.runNotifyTask( "Export as HTML-File", "While writing the file\n" + file.getAbsolutePath() + "\nan error occurred.", "Details: " + e.getMessage(), handler );
		}
	}
}
