package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * The annotate frame: the lines of a file, each with the revision, author and date of its last
 * change in the gutter, coloured by the "Color By" choice at the side.
 */
final class AnnotateFrame extends DialogPage implements TextViewProvider, AnnotateView
{
	private final MainWindow context;
	private final TextViewSettings settings;
	private final ConnectionInfo connection;
	private final ModulePanel view;
	private final ColorByPanel colorBy;
	private final String name;

	/**
	 * The menu, built anew on each reload.
	 */
	private MainMenu menu;

	/**
	 * The lines are LogEntry objects, one per line of the file, in order.
	 */
	AnnotateFrame( MainWindow context, MergeSettings settings, GlobalPreferences preferences, List lines, String name )
	{
		this.context = context;
		// The frame's own copy of the view defaults, as a plain TextViewSettings its settings page can
		// bind.
		this.settings = TextViewSettings.copy( settings );
		this.name = name;
		TextSettings text = preferences.getGlobalTextComponent( );
		connection = new ConnectionInfo( text );

		LogSummary summary = new LogSummary( );
		summary.load( lines );
		ColorizingRenderer colorizer = new ColorizingRenderer( );
		view = new ModulePanel( new AnnotationColorScheme( this.settings, text.getFontSettings( ), text.getColorSettings( ), summary, null ), true, text.getActionSettings( ) );
		ManagedDocument document = new ManagedDocument( colorizer, NullEditTracker.newInstance( ), new CharBufferList( ), WorkerFactory.INSTANCE );
		for ( Iterator i = lines.iterator( ); i.hasNext( ); )
		{
			LogEntry line = (LogEntry) i.next( );
			document.appendText( line.getComment( ), line );
		}
		view.getContext( ).setDocument( document );

		colorBy = new ColorByPanel( ActionListFactory.createActions( this, summary, new ObjectLabelRenderer( ) ), colorizer );
		colorBy.refresh( );
	}

	protected final JComponent createContent( )
	{
		FormBuilder builder = new FormBuilder( );
		int row = builder.addRowStretchOnResize( 0 );
		builder.add( view.getComponent( ), row, builder.addColumnStretchOnResize( ) );
		builder.add( colorBy.buildPanel( new LayoutGroup( ) ), row, builder.addColumn( ) );
		return builder.getContainer( );
	}

	protected final JMenuBar createMenuBar( )
	{
		// menu is assigned in reload, which runs first.
		return menu.createMenuBar( getModel( ) );
	}

	protected final JComponent createButtons( )
	{
		return null;
	}

	protected final void reload( )
	{
		BaseFrame frame = getModel( );
		frame.setTitle( MessageFormatter.format( "[{0}] - Annotate", name ) );
		AppModel application = context.getApplication( );
		menu = new MainMenu( frame, this, application.getBranchIndex( ).getAnnotate( ), application.getConfiguration( ), connection,
			new ErrorDisplay( getDisplayer( ) ), getDisplayer( ) );
		menu.register( );
		super.reload( );
	}

	protected final void deactivate( )
	{
		super.deactivate( );
		menu.unregister( );
	}

	public final ModulePanel getView( )
	{
		return view;
	}

	public final TextViewSettings getSettings( )
	{
		return settings;
	}

	/**
	 * Shows the lines in the colours of the current "Color By" choice.
	 */
	public final void refresh( )
	{
		view.getComponent( ).repaint( );
	}
}
