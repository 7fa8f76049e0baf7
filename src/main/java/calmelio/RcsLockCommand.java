/*
 * CVS command that locks files with admin -l. execute first collects the changes under the given
 * paths, then sends a LockCommandWriter built from that result through the processor. Meanwhile a
 * DirtyFileCounter reports progress through a ScaledProgressListener set between 0.0 and 0.5.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Lock files in the repository with RCS files.
 */
public final
class RcsLockCommand extends CvsCommand {

  public static RcsLockCommand ofFile( RemotePath path ) {
    return new RcsLockCommand( Collections.singleton( path ) );
  }


  public static RcsLockCommand ofFiles( Collection files ) {
    return new RcsLockCommand( files );
  }

  private final Collection files;
  /**
   * Nothing in this class changes it, so collection is always recursive.
   */
  private boolean recursive = true;


  private RcsLockCommand( Collection paths ) {
    this.files = paths;
  }


  public boolean execute( CvsRequestProcessor processor, FileSink sink,
      FileSink errorSink, AppContext appContext, ValueListener monitor )
      throws ClientException
  {

    NodeVisitor result;
    try {
      result = UpdateCollector.collectChanges( files, recursive, appContext );
    }
    catch ( IOException e ) {
      // Wraps the I/O failure so that execute declares no IOException of its own.
      throw new CommandIOException( e );
    }
    DirtyFileCounter counter = new DirtyFileCounter( new ScaledProgressListener(
        monitor, 0.0, 0.5 ), result );
    LockCommandWriter commandWriter = new LockCommandWriter( result, files );
    return processor.execute( commandWriter, counter, appContext, getState() );
  }


  public String describe() {
    StringBuffer result;
    ( result = new StringBuffer( "admin " ) ).append( "-l " );
    CommandTextUtils.appendNames( files, result );
    return result.toString();
  }
}
