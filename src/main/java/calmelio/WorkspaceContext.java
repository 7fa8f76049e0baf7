/*
 * Holds the services of one command run, all fixed at construction and handed out unchanged by the
 * getters. Only the LineSettings is derived here, from the path of the connection descriptor, so
 * every caller shares one instance per run.
 */
package calmelio;

/**
 * The services of one command run: its connection, repository root, local files and the client
 * identification sent to the server.
 */
public final class WorkspaceContext implements AppContext
{
  private final ConnectionOpener environment;
  private final LocalFileLocator tagStore;
  private final ConnectionDescriptor workspace;
  private final LineSettings repository;
  private final FileTransmitter preferences;
  private final ContentWriter userSettings;
  private final OutputEncoding fileTree;
  private final WorkspaceOperations logger;
  private final boolean utf8Transmission;
  private final String clientVersion;

  /**
   * The workspace descriptor must not be null, since its path is read at once; the other arguments
   * are stored as given without checks.
   */
  public WorkspaceContext(ConnectionOpener environment, LocalFileLocator tagStore, ConnectionDescriptor workspace,
      FileTransmitter preferences, ContentWriter userSettings, OutputEncoding fileTree,
      WorkspaceOperations logger, boolean utf8Transmission, String clientVersion)
  {
    this.environment = environment;
    this.tagStore = tagStore;
    this.workspace = workspace;
    this.repository = new LineSettings(workspace.getPath());
    this.preferences = preferences;
    this.userSettings = userSettings;
    this.fileTree = fileTree;
    this.logger = logger;
    this.utf8Transmission = utf8Transmission;
    this.clientVersion = clientVersion;
  }

  public ConnectionOpener getEnvironment()
  {
    return environment;
  }

  /**
   * Returns the same instance on every call, built once in the constructor from
   * workspace.getPath().
   */
  public LineSettings getRepository()
  {
    return repository;
  }

  public LocalFileLocator getTagStore()
  {
    return tagStore;
  }

  public ConnectionDescriptor getWorkspace()
  {
    return workspace;
  }

  public OutputEncoding getFileTree()
  {
    return fileTree;
  }

  public WorkspaceOperations getLogger()
  {
    return logger;
  }

  public FileTransmitter getPreferences()
  {
    return preferences;
  }

  public ContentWriter getUserSettings()
  {
    return userSettings;
  }

  /** True if text files are transmitted UTF-8 encoded. */
  public boolean isOffline()
  {
    return utf8Transmission;
  }

  public String getHostName()
  {
    // Gives back the clientVersion string, the last constructor argument, unchanged.
    return clientVersion;
  }
}
