/*
 * Forwards events from a FileSink to a ProgressTracker. addListener registers this object with the
 * sink both as a directory listener and as an object receiver, and removeListener undoes both.
 * Each handled directory is reported as processed. Each received Provider reports its provider
 * value as a processed file.
 */
package calmelio;

public final class LogPanelController
  implements ObjectReceiver, DirectoryListener, ChangeSource
{
  private final ProgressTracker delegate;
  
  public static ChangeSource create(ValueListener listener, NodeVisitor visitor)
  {
    return new LogPanelController(listener, visitor);
  }
  
  private LogPanelController(ValueListener listener, NodeVisitor visitor)
  {
    // The tracker is built from the listener and the responses collected through the visitor.
    delegate = new ProgressTracker(listener, ProgressTracker.collectResponses(visitor));
  }
  
  @Override
public final void addListener(FileSink sink)
  {
    sink.addListener((DirectoryListener)this);
    sink.addListener((ObjectReceiver)this);
  }
  
  @Override
public final void removeListener(FileSink sink)
  {
    sink.removeListener((DirectoryListener)this);
    sink.removeListener((ObjectReceiver)this);
  }
  
  @Override
public final void handle(RemotePath directory)
  {
    delegate.directoryProcessed(directory);
  }
  
  @Override
public final void accept(Object object)
  {
    // Objects that are not Provider instances are ignored.
    if ((object instanceof Provider))
    {
      Provider provider = (Provider)object;
      delegate.fileProcessed(provider.getProvider());
    }
  }
}
