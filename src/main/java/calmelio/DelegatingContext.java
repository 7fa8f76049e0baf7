/*
 * Implements AppContext by forwarding each of its ten calls to a wrapped context. Subclasses can
 * override only getLogger; the other nine forwarders are final, so they always return what the
 * delegate returns.
 */
package calmelio;

public class DelegatingContext implements AppContext
{
  private final AppContext delegate;

  public DelegatingContext(final AppContext d)
  {
    // The delegate is checked at construction, so every later forwarding call has a context to
    // call.
    Preconditions.requireNonNull(d);
    this.delegate = d;
  }

  public final ConnectionOpener getEnvironment()
  {
    return this.delegate.getEnvironment();
  }

  public final LineSettings getRepository()
  {
    return this.delegate.getRepository();
  }

  public final LocalFileLocator getTagStore()
  {
    return this.delegate.getTagStore();
  }

  public final ConnectionDescriptor getWorkspace()
  {
    return this.delegate.getWorkspace();
  }

  public final OutputEncoding getFileTree()
  {
    return this.delegate.getFileTree();
  }

  /**
   * This is the one forwarder that is not final, so a subclass can replace the logger value while
   * keeping the other nine.
   */
  public WorkspaceOperations getLogger()
  {
    return this.delegate.getLogger();
  }

  public final FileTransmitter getPreferences()
  {
    return this.delegate.getPreferences();
  }

  public final ContentWriter getUserSettings()
  {
    return this.delegate.getUserSettings();
  }

  public final boolean isOffline()
  {
    return this.delegate.isOffline();
  }

  public final String getHostName()
  {
    return this.delegate.getHostName();
  }

}
