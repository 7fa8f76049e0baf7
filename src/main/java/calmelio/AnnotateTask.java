package calmelio;

import java.util.ArrayList;

/**
 * Opens an annotate frame for the annotated lines of a file; runs on the event thread.
 */
final class AnnotateTask implements Runnable
{
	private final MainWindow context;
	private final MergeSettings settings;
	private final GlobalPreferences preferences;
	private final ArrayList lines;
	private final String name;

	AnnotateTask( MainWindow context, MergeSettings settings, GlobalPreferences preferences, ArrayList lines, String name )
	{
		this.context = context;
		this.settings = settings;
		this.preferences = preferences;
		this.lines = lines;
		this.name = name;
	}

	public final void run( )
	{
		BaseFrame frame = context.getStatusBar( ).createFrame( new AnnotateFrame( context, settings, preferences, lines, name ) );
		frame.setVisible( true );
	}
}
