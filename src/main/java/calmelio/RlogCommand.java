/*
 * Holds the files, a non-empty directory list and a recursion flag for an rlog request. execute
 * attaches a parser and a progress-reporting file handler to the output sink only for one request
 * and removes them in finally. The static accessors expose the flag and directories to other
 * classes in the package.
 */
package calmelio;

import java.util.Collection;
import java.util.List;

/**
 * Command to execute <tt>rlog</tt> on directories.
 *
 */
public final class RlogCommand extends CvsCommand
{
  private final boolean recursive;
  private final List directories;
  private final Collection files;

  public RlogCommand( final Collection files, final List dirs, final boolean recurse )
  {
    ValidationChecks.checkNotNull( files );
    // An empty list is rejected; a null list throws on isEmpty.
    ValidationChecks.checkTrue( !dirs.isEmpty(), "Can't rlog no directories." );
    
    recursive = recurse;
    this.files = files;
    this.directories = dirs;
  }

  // @Override
  public final boolean execute( final CvsRequestProcessor jd,
                                final FileSink echo, 
                                final FileSink output,
                                final AppContext vco,
                                final ValueListener monitor )
    throws ClientException
  {
    final ChangeSource src;
    final RlogParser p;
    
    p = new RlogParser( echo );
    // The parser is chained with a handler that reports ": Logging " lines for the files, and its
    // progress goes through a ScaledProgressListener built from the monitor with 0.1 and 1.
    src = ChainedChangeSource.chain( p, 
                                 FileEventHandler.create( ": Logging ", 
                                                          files, 
                                                          new ScaledProgressListener( monitor, 0.1, 1 ) ) );
    src.addListener( output );

    try
    {
      // FileListArgs receives this command, and the request's result is returned as is.
      return jd.execute( new FileListArgs( this ), 
                         IgnoringEventHandler.getInstance(), 
                         vco, 
                         getState() );
    }
    finally
    {
      // The listener is removed even when execute throws, so the output sink does not stay
      // attached.
      src.removeListener( output );
    }
  }

  // @Override
  public final String describe()
  {
    return "rlog";
  }
  
  static boolean isRecursive( final RlogCommand command )
  {
    return command.recursive;
  }
  
  static List getDirectories( final RlogCommand command )
  {
    return command.directories;
  }
}
