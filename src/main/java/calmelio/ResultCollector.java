/*
 * Runs a listing request and, when that request is unsupported or yields nothing, an export
 * request instead, gathering reported items into two sets. execute clears both sets, tries the
 * first pass and falls back to the second. Each pass attaches its parser to the caller's FileSink
 * only while its request runs. The sets and the remote path are open to package code through
 * static accessors.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Collects the items reported by a request, using a fallback request if the first one yields nothing.
 *
 */
public final class ResultCollector extends CvsCommand
{

    /**
     * Cleared at the start of each execute; the getters hand out these live sets, not copies.
     */
    private final Set collectedItems = new HashSet( );
    private final Set failedItems = new HashSet( );
    private final RemotePath options;
    
    public ResultCollector( )
    {
        this( RemotePath.ROOT );
    }

    public ResultCollector(RemotePath addCommand )
    {
        super( );
        Preconditions.requireNonNull( addCommand );
        
        this.options = addCommand;
        // Hidden entries are requested for every run, set once at construction.
        getOptions().setShowHidden( true );
    }

    /**
     * The main command execution method. First, perform an add request. If it is not supported
     * or it yields no result, perform an export request.
     */
    public final boolean execute(CvsRequestProcessor requestProcessor, FileSink commandOptions, FileSink additionalArguments, AppContext fileOperations, ValueListener passFiles) throws ClientException
    {
        collectedItems.clear();
        failedItems.clear();
        
        try 
        {
		    boolean done = attemptFirstPass( additionalArguments, requestProcessor , fileOperations );
		    // The first pass counts as the answer if it reported success or filled either set.
		    // Only a false result with both sets empty moves on to the export pass.
		    if( done || collectedItems.size( ) > 0 || failedItems.size( ) > 0 )
		    {
		        return done;
		    }
        } catch( UnsupportedRequestException finished ) { }
        return attemptSecondPass( requestProcessor, additionalArguments, fileOperations );
    }

    public final String describe( )
    {
        return null;
    }

    public final Collection getCollectedItems( )
    {
        return collectedItems;
    }

    public final Collection getFailedItems( )
    {
        return failedItems;
    }

    private boolean attemptFirstPass( FileSink passFiles, CvsRequestProcessor processor, AppContext fops ) throws ClientException
    {
        ChangeSource menuFeedback = new EntryCollector( this ); 
        menuFeedback.addListener( passFiles );
        try
        {
            ResultProducer addCommand = new ListEntriesRequest( this );
            return processor.execute( addCommand, IgnoringEventHandler.getInstance( ), fops, getState( ) );
        }
        finally
        {
            // Removed in finally, so the parser is detached even when the request throws.
            menuFeedback.removeListener( passFiles );
        }
    }

    private boolean attemptSecondPass( CvsRequestProcessor processor, FileSink passFiles, AppContext fops ) throws ClientException
    {
        ChangeSource menuFeedback = new ListingParser( this );
        menuFeedback.addListener( passFiles );
        try
        {
            ResultProducer exportCommand = new ExportCommand( this );
            return processor.execute( exportCommand, IgnoringEventHandler.getInstance( ), fops, getState( ) );
        }
        finally
        {
            menuFeedback.removeListener( passFiles );
        }
    }

    static RemotePath optionsOf( ResultCollector collector )
    {
        return collector.options;
    }

    static Set collectedItemsOf( ResultCollector collector )
    {
        return collector.collectedItems;
    }

    static Set failedItemsOf( ResultCollector collector )
    {
        return collector.failedItems;
    }
}
