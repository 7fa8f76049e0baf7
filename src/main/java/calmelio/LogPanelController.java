package calmelio;

/**
 * Forwards processed directories and files from a sink to a ProgressTracker.
 */
public final class LogPanelController
  implements ObjectReceiver, DirectoryListener, ChangeSource
{
  private final ProgressTracker delegate;
  
  public static ChangeSource create(ValueListener paramValueListener, NodeVisitor paramNodeVisitor)
  {
    return new LogPanelController(paramValueListener, paramNodeVisitor);
  }
  
  private LogPanelController(ValueListener paramValueListener, NodeVisitor paramNodeVisitor)
  {
    delegate = new ProgressTracker(paramValueListener, ProgressTracker.collectResponses(paramNodeVisitor));
  }
  
  /**
   * Registers itself under both listener types. removeListener must undo both registrations.
   */
  @Override
public final void addListener(FileSink paramFileSink)
  {
    paramFileSink.addListener((DirectoryListener)this);
    paramFileSink.addListener((ObjectReceiver)this);
  }
  
  @Override
public final void removeListener(FileSink paramFileSink)
  {
    paramFileSink.removeListener((DirectoryListener)this);
    paramFileSink.removeListener((ObjectReceiver)this);
  }
  
  @Override
public final void handle(RemotePath paramRemotePath)
  {
    delegate.directoryProcessed(paramRemotePath);
  }
  
  /**
   * Objects that are not a Provider are ignored.
   */
  @Override
public final void accept(Object paramObject)
  {
    if ((paramObject instanceof Provider))
    {
      Provider localProvider = (Provider)paramObject;
      delegate.fileProcessed(localProvider.getProvider());
    }
  }
}
