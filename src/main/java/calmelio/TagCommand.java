/*
 * Represents a CVS tag command on one or more files. execute collects the changed files under the
 * targets and reports progress in two scaled ranges, 0 to 0.5 while counting and 0.5 to 1 while
 * responses arrive. It attaches a TagFileListener built from the file receiver and the
 * environment's tag store, then sends a request built from the option flags. describe renders the
 * same flags as command text. Setters affect only later calls to execute or describe.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Tagging a particular version of a resource.
 * 
 *
 */
public final class TagCommand extends CvsCommand
{
    private boolean checkOut;
    private boolean deleteTag;
    private boolean clearBranch;
    private boolean branch;
    private boolean force;
    /**
     * Recursive is true by default; every other flag starts false.
     */
    private boolean recursive = true;
    private final Collection files;
    private final String tagName;

    /**
     * Factory method.
     *
     * @param file not null. the file(s) to tag
     * @param tagName not null.
     * @return the created command
     */
    public static TagCommand forFile( RemotePath file, String tagName )
    {
        return new TagCommand( Collections.singleton( file ), tagName );
    }

    /**
     * Factory method.
     *
     * @param files not null. the files to tag
     * @param tagName not null.
     * @return the created command
     */
    public static TagCommand forFiles( Collection files, String tagName )
    {
        return new TagCommand( files, tagName );
    }

    private TagCommand( Collection files, String tagName )
    {
        // The file collection must be non-empty. forFile satisfies this by wrapping its single
        // path in a singleton set.
        ValidationChecks.checkTrue( files != null && files.size() > 0, "" );
        ValidationChecks.checkNotNull( tagName );
        this.files = files;
        this.tagName = tagName;
    }

    public final boolean execute( CvsRequestProcessor client, FileSink fileReceiver, FileSink querier, AppContext env, ValueListener loger ) throws ClientException
    {
        NodeVisitor collector;
        
        try
        {
            // recursive takes effect only here; it is not passed to the request builder below.
            collector = UpdateCollector.collectChanges( files, recursive, env );
        }
        catch( IOException e )
        {
            // An IOException raised while collecting is wrapped in CommandIOException, so no
            // request is sent.
            throw new CommandIOException( e );
        }
        DirtyFileCounter source = new DirtyFileCounter( new ScaledProgressListener( loger, 0, 0.5 ), collector );
        String action = deleteTag ? ": Untagging " : ": Tagging ";
        ChangeSource src = FileEventHandler.create(action, ProgressTracker.collectResponses(collector), new ScaledProgressListener( loger, 0.5, 1 ));
        TagFileListener task = new TagFileListener( fileReceiver, env.getTagStore() );
        // The tag listener is chained ahead of the response source, and querier listens to the
        // chain.
        final ChangeSource chain = ChainedChangeSource.chain( task , src );
        chain.addListener( querier );
        try
        {
            return client.execute( new CvsRequestBuilder( collector, files, deleteTag, branch, checkOut, force, clearBranch, tagName ), source, env, getState() );
        }
        finally 
        {
            // querier is detached even when execute throws, so repeated runs do not pile up
            // listeners on the chain.
            chain.removeListener( querier );
        }
    }

    /**
     * Flags are written in the fixed order -l -d -b -c -F -B. For example, with recursion off and
     * branch and force set, tag "REL_1" yields "tag -l -b -F REL_1 " followed by the file names as
     * appendNames writes them.
     */
    public final String describe()
    {
        StringBuffer buf = new StringBuffer( "tag " );
        if( !recursive )
        {
            buf.append( "-l " );
        }
        if( deleteTag )
        {
            buf.append( "-d " );
        }
        if( branch )
        {
            buf.append( "-b " );
        }
        if( checkOut )
        {
            buf.append( "-c " );
        }
        if( force )
        {
            buf.append( "-F " );
        }
        if( clearBranch )
        {
            buf.append( "-B " );
        }
        buf.append( tagName );
        buf.append( " " );
        CommandTextUtils.appendNames( files, buf );
        return buf.toString();
    }

    public final void setRecursive( boolean recursive )
    {
        this.recursive = recursive;
    }

    public final void setCheckOut( boolean checkOut )
    {
        this.checkOut = checkOut;
    }


    public final void setDeleteTag( boolean deleteTag )
    {
        this.deleteTag = deleteTag;
    }

    public final void setClearBranch( boolean clearBranch )
    {
        this.clearBranch = clearBranch;
    }

    public final void setBranch( boolean branch )
    {
        this.branch = branch;
    }

    public final void setForce( boolean forceTag )
    {
        this.force = forceTag;
    }
}
