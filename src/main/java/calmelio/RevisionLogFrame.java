/*
 * Dialog page that shows a file's revisions as a graph tree beside an information tab, with an
 * action panel and a status line below. open builds it on the event thread through
 * RevisionLogOpener and waits. The constructor builds the tree from the file. reload creates the
 * LogViewActions that supply the menus, toolbar and popup, and registers the selection handler
 * with the command queue; deactivate reverses both. An initial branch name, if given, is selected
 * after each reload.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;

/**
 * <pre>
 * This frame displays the available log information in form of a tree element and lets the user choose revisions to work with.
 * Besides the revision tree, an information tab shows details of the file.
 * </pre>
 */
public final class RevisionLogFrame extends DialogPage
{

	private final BoundInputField status = new BoundInputField( "Ready" );

	private final CommitDetails actionPanel = new CommitDetails( );
	
	private final TagOptions viewSettings;
	
	/**
	 * Configured from the view settings at construction, then handed to LogViewActions in reload.
	 */
	private final RevisionCellRenderer treeModel;

	private final CommandLog repository;
	private final ListenerRegistry context;
	private final String initialSelection;

	private final RcsFileInfoPanel infoPanel;
    private final GraphScrollPanel revisionTree;

	private final RevisionSelection commandHandler;

	private final EntryListener listenerRegistry;

	/**
	 * Contains the log functionality.
	 */
	private LogViewActions logView;

	/**
	 * These static accessors delegate to LogViewActions, so menus and bindings are reachable
	 * without a frame.
	 */
	public static MenuGroup getCommandRegistry( ) {
		return LogViewActions.getLogMenu( );
	}

	public static KeyBindingRegistry getMenuFactory( ) {
		return LogViewActions.getActions( );
	}

	public static Map getPreferenceMap( ) {
		return LogViewActions.getActionMap( );
	}

	/**
	 * Blocks the caller until RevisionLogOpener has run on the event thread. The file must not be
	 * null; the target branch may be null, which skips the initial selection.
	 */
	public static void open( RepositoryFile file, CommandLog eventChannel, ListenerRegistry registry, String targetBranch )
	{
		Preconditions.requireNonNull( file );
		
	    // Blocks until the opener has run on the event thread.
	    EdtUtils.runAndWait( new RevisionLogOpener( eventChannel, registry, file, targetBranch ) );
	}


	private RevisionLogFrame( CommandLog eventChannel, ListenerRegistry registry, RepositoryFile file, String targetBranch )
	{
		this.repository = eventChannel;
		this.context = registry;
		this.initialSelection = targetBranch;

		MainWindow owner = eventChannel.getContext( );
		this.viewSettings = owner.getEventHandler( ).getFileSystem( ).getRevisionInfo( );
		
        // set up the tree view
        treeModel = new RevisionCellRenderer( );
        treeModel.setShowFullLog(viewSettings.isShowTags( ));
        treeModel.setShowUntagged(viewSettings.isShowEmptyBranches( ));
        
		revisionTree = new GraphScrollPanel(treeModel, treeModel, new EntryPathComparator( ), true );
		treeModel.setOwner( revisionTree );
        // Temporary popup; reload replaces it with the one from LogViewActions.
        revisionTree.setPopupMenu(actionPanel);
        revisionTree.setHighlight(actionPanel);
        
        // The date format comes from the settings store in the application's UI preferences.
        ObjectNode rootNode = FileRevisionTreeBuilder.build(file, owner.getApplication( ).getPreferences( ).getUiSettings( ).getSettingsStore( ).getDateFormat( ));
        revisionTree.setDisplayMode(rootNode);

		infoPanel = new RcsFileInfoPanel(file);
		
		listenerRegistry = owner.getCommandQueue( );
		commandHandler = new RevisionSelection(file, owner, revisionTree, eventChannel);
	}

	protected final JComponent createContent( )
	{
		JTabbedPane overviewPanel = new JTabbedPane( );
		// wrap the tree mainPanel with a scroll bar
		overviewPanel.addTab( "Revisions", new PopupScrollPane( revisionTree ) );
		overviewPanel.addTab( "Information", infoPanel.createPanel() );
		
		FormBuilder builder = new FormBuilder( );
		builder.addColumnStretchOnResize();
		// Only row 0, the tab pane, grows on resize; rows 1 and 3 are small gaps, so the panels go
		// into rows 0, 2 and 4.
		builder.addRowStretchOnResize(0);
		builder.addSmallGapRow();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		
		builder.add(overviewPanel, 0, 0);
		builder.add(actionPanel.createComponent(), 2, 0);
		builder.add(status.getComponent(), 4, 0);
		
		return builder.getContainer( );
	}

	protected final JMenuBar createMenuBar( )
	{
		// logView is assigned only in reload, so this method and createButtons need reload to have
		// run first.
		return logView.createMenuBar( getModel( ) );
	}

	protected final JComponent createButtons( )
	{
		return logView.createToolBar( );
	}

	protected final void reload( )
	{
		BaseFrame model = getModel( );
		// The title shows the file name in brackets, e.g. "[Main.java] - Log".
		model.setTitle(MessageFormatter.format("[{0}] - Log", repository.getCommand( ).getName( )) );
		status.accept( model );

	    MainWindow owner = repository.getContext( );
	    AppModel application = owner.getApplication( );
		GlobalPreferences model1 = application.getPreferences( );
		KeyBindingMap dateFormat = application.getBranchIndex( ).getLog( );
	      
		// A new LogViewActions is built on every reload from the frame's model and the
		// application's preferences, configuration and branch log.
		logView = new LogViewActions(getDisplayer(), context, actionPanel, model1, viewSettings, treeModel, revisionTree, this, commandHandler, dateFormat, application.getConfiguration( ), model);
		logView.register( );
        revisionTree.setPopupMenu(logView.createPopupMenu( ) );
		// Runs after the actions are registered and the final popup is in place.
		super.reload( );

		// register the change listener
		listenerRegistry.entryAdded( commandHandler );
		revisionTree.requestFocus( );
		// The initial branch is selected only when one was passed to open.
		if( initialSelection != null )
		    selectNode( initialSelection );
	}

	protected final void deactivate( )
	{
		super.deactivate( );

		// remove the change listener
		listenerRegistry.entryRemoved( commandHandler );
		// Undoes the registration done in reload, paired with the entryRemoved call above.
		logView.unregister( );
	}

    public final void selectRevision(final String revision)
    {
		// Callers must be on the event thread.
		EdtUtils.assertEventThread();
        selectNode(revision);
    }

    private void selectNode(final String revision)
    {
        List newSelection = new ArrayList();
        // Searches the displayed tree; when no node matches, setItems receives an empty list.
        final SortedTreeNode retrievedRevision = findRevisionNode(revisionTree.getDisplayMode(), revision);
        if(null != retrievedRevision) {
            newSelection.add(retrievedRevision);
        }
		revisionTree.setItems(newSelection);
    }

    /**
     * Depth-first search. It compares the Branch name of each node along the sibling chain from
     * the first child, and searches under each of that node's children before moving to the next
     * sibling. Names are compared null-safely, and the first match is returned, or null when none
     * matches.
     */
    private static SortedTreeNode findRevisionNode(ObjectNode tree, String revision)
	{
	    for(SortedTreeNode node = tree.getFirstChild( ); node != null; node = node.getNext( ))
	    {
	        if(Comparisons.equalsNullSafe(((Branch)node.getValue( )).getName( ), revision))
	        {
	            return node;
	        }
	        for(Iterator iterator = node.getChildren( ).iterator( ); iterator.hasNext( );)
	        {
	            ObjectNode child = (ObjectNode)iterator.next( );
	            SortedTreeNode revisionNode;
	            if((revisionNode = findRevisionNode(child, revision)) != null)
	            {
	                return revisionNode;
	            }
	        }

	    }

	    return null;
	}

	/**
	 * Package-visible entry for RevisionLogOpener that delegates to the private constructor.
	 */
	RevisionLogFrame( CommandLog eventChannel, ListenerRegistry registry, RepositoryFile file, String targetBranch, RevisionLogOpener task )
	{
		this( eventChannel, registry, file, targetBranch );
	}

}
