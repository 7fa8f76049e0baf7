/*
 * Checks out one module in two requests run through the CvsRequestProcessor. execute first sends a
 * request for the module while a StringList is attached to the client argument sink. It then
 * reports progress and passes the paths left in that list to collectFiles, which builds the
 * targets for a CheckoutRequest. The option fields are set through the setters and used in two
 * places: describe renders them as a command line, and runCheckout passes them into the request.
 * Every listener attached to clientArgs or a queue is removed in a finally block, so none outlives
 * a call.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Performs a checkout operation.
 */
public final class CheckoutCommand extends CvsCommand implements SettingsSink
{
    /**
     * Never null, because the constructor checks it; it names the first request and the checkout
     * request, and describe appends it last.
     */
    private final String module;

    /**
     * Defaults to true, so describe writes -l only after setRecursive(false); the same flag goes
     * to UpdateCollector and CheckoutRequest.
     */
    private boolean recursive = true;       // -l option
    private boolean pruneEmptyDirs;         // -P option
    private boolean resetSticky;            // -A option
    private boolean forceUpdate;            // -f option

    /**
     * describe omits dateTag and revisionTag when they are null or empty, but runCheckout passes
     * them to CheckoutRequest as they are.
     */
    private String dateTag;                 // -D option
    private String revisionTag;             // -r option
    /**
     * When non-null, collectFiles uses only this path and ignores the collected paths; describe
     * never renders it.
     */
    private String targetDirectory;         // target directory for checked-out content

    /**
     * Create a new checkout command for the specified module
     */
    public CheckoutCommand( String module )
    {
        ValidationChecks.checkNotNull( module );

        this.module = module;
    }

    /**
     * Execute this command.
     *
     * @return <code>true</code> if the checkout operation completed successfully, <code>false</code> otherwise .
     */
    public final boolean execute( CvsRequestProcessor context, FileSink repositoryArgs, FileSink clientArgs, AppContext appContext, ValueListener monitor )
            throws ClientException
    {
        StringList paths = new StringList();
        // If the first request returns false, the checkout request is never sent and execute
        // returns false without reporting progress.
        if( !runWithSession( paths, clientArgs, context, appContext ))
            return false;
        monitor.valueChanged( 0.1 );

        return runCheckout( paths, context, repositoryArgs, clientArgs, appContext );
    }

    public final String describe()
    {
        // Flags are written in a fixed order: -l, -A, -f, -P, -r, -D, then the module; for
        // example, recursive false, pruneEmptyDirs true, revisionTag "REL" and module "m" give
        // "checkout -l -P -r REL m".
        StringBuffer buffer = new StringBuffer( "checkout " );
        if( !this.recursive  ) buffer.append( "-l " );
        if( this.resetSticky ) buffer.append( "-A " );
        if( this.forceUpdate ) buffer.append( "-f " );
        if( this.pruneEmptyDirs ) buffer.append( "-P " );
        if( null != this.revisionTag && this.revisionTag.length() > 0 )
        {
            buffer.append( "-r " );
            buffer.append( this.revisionTag ).append( ' ' );
        }
        if( null != this.dateTag && this.dateTag.length() > 0 )
        {
            buffer.append( "-D " );
            buffer.append( this.dateTag ).append( ' ' );
        }

        buffer.append( this.module );

        return buffer.toString();
    }

    // cvs co options
    public final void setEnabled( boolean flag )
    {
        // The flag is stored as resetSticky, which describe renders as -A and CheckoutRequest
        // receives.
        this.resetSticky = flag;
    }

    public final void setVisible( boolean flag )
    {
        this.forceUpdate = flag;
    }

    public final void setTitle( String tag )
    {
        this.dateTag = tag;
    }

    public final void setLabel( String label )
    {
        this.revisionTag = label;
    }

    public final void setTargetDirectory( String targetDirectory )
    {
        this.targetDirectory = targetDirectory;
    }

    public final void setPruneEmptyDirs( boolean flag )
    {
        this.pruneEmptyDirs = flag;
    }

    public final void setRecursive( boolean flag )
    {
        this.recursive = flag;
    }

    /**
     * Runs a request for the module while the path list is attached to the
     * given arguments.
     */
    private boolean runWithSession( StringList paths, FileSink clientArgs,
                                    CvsRequestProcessor context, AppContext appContext )
            throws ClientException
    {
        // The list is attached only for the first request; detaching in finally leaves clientArgs
        // without it even when execute throws.
        paths.attach( clientArgs );
        try
        {
            return context.execute( new LiteralArgs( this.module ),
                                    IgnoringEventHandler.getInstance(),
                                    appContext, getState() );
        }
        finally
        {
            paths.detach( clientArgs );
        }
    }

    private boolean runCheckout( StringList paths,
                                 CvsRequestProcessor context, FileSink repositoryArgs, FileSink clientArgs,
                                 AppContext appContext )
            throws ClientException
    {
        List targets = new ArrayList();
        collectFiles( paths, appContext, targets );

        NodeVisitor files;
        try
        {
            // With no targets, files stays null and CheckoutRequest receives null instead of a
            // collected tree.
            if( targets.isEmpty())
                files = null;
            else
                files = UpdateCollector.collectChanges( targets, this.recursive, appContext );
        }
        catch( IOException e )
        {
            // The IOException is wrapped so that callers see only the declared ClientException
            // type.
            throw new CommandIOException( e );
        }

        ChangeSource changeSource = new SimpleNodeWrapper( repositoryArgs, appContext.getTagStore());
        PendingQueue postponedDeletesTaskQueue;
        // The queue exists only with pruneEmptyDirs, so it is null-checked both here and in the
        // finally block.
        if( this.pruneEmptyDirs )
            postponedDeletesTaskQueue = new PendingQueue( appContext );
        else
            postponedDeletesTaskQueue = null;
        if( null != postponedDeletesTaskQueue )
            postponedDeletesTaskQueue.addListener( clientArgs );
        // Listeners are added before the request runs so that they see its changes, and the
        // finally block removes them.
        changeSource.addListener( clientArgs );
        try
        {
            return context.execute( new CheckoutRequest( files, this.module, this.targetDirectory,
                                          this.recursive, this.resetSticky, this.forceUpdate,
                                          this.dateTag, this.revisionTag ),
                                    IgnoringEventHandler.getInstance(),
                                    appContext, getState() );
        }
        finally
        {
            changeSource.removeListener( clientArgs );
            if( null != postponedDeletesTaskQueue ) {
                postponedDeletesTaskQueue.removeListener( clientArgs );
                try
                {
                    // flush runs after its listener is removed; if flush throws, the resulting
                    // CommandIOException replaces the request's result or any exception the
                    // request threw.
                    postponedDeletesTaskQueue.flush();
                }
                catch( IOException e )
                {
                    throw new CommandIOException( e );
                }
            }
        }
    }

    private void collectFiles( StringList paths, AppContext appContext, List targets )
    {
        OutputEncoding fileTree = appContext.getFileTree();
        LocalFileLocator tagStore = appContext.getTagStore();

        // An explicit target directory takes priority: at most this one entry is added, whether or
        // not paths is empty.
        if( null != targetDirectory )
        {
            addIfAccepted( targetDirectory, tagStore, fileTree, targets );
            return;
        }

        for( Iterator it = paths.getItems().iterator(); it.hasNext(); )
        {
            String path = (String)it.next();
            // A "." anywhere wins: for paths ["a", "."] only ROOT is added, and only if the file
            // tree accepts it; otherwise nothing is added.
            if( path.equals( "." )) {
                if( fileTree.accepts( RemotePath.ROOT )) {
                    targets.add( RemotePath.ROOT );
                }
                return;
            }
        }

        // This loop runs only when no "." was found; each path is resolved and kept only if it is
        // accepted.
        for( Iterator it = paths.getItems().iterator(); it.hasNext(); )
        {
            String path = (String)it.next();
            addIfAccepted( path, tagStore, fileTree, targets );
        }
    }

    private static void addIfAccepted( String path, LocalFileLocator tagStore,
                                       OutputEncoding fileTree, List targets )
    {
        File dir = tagStore.resolve( path );

        RepoPath info;
        RemotePath entry;
        // For a file, the filter tests the parent path but the file's own repository path is
        // added; for anything else, the same remote path is both tested and added.
        if( dir.isFile() )
        {
            info = tagStore.toRepositoryPath( dir );
            entry = info.getParent();
        }
        else
        {
            info = entry = tagStore.toRemotePath( dir );
        }
        if( fileTree.accepts( entry ) )
            targets.add( info );
    }
}
