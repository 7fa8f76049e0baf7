/*
 * Declares accessors for ten application-wide values: eight collaborator objects, an offline flag
 * and a host name.
 */
package calmelio;

public interface AppContext
{
  ConnectionOpener getEnvironment();

  LineSettings getRepository();

  LocalFileLocator getTagStore();

  ConnectionDescriptor getWorkspace();

  OutputEncoding getFileTree();

  WorkspaceOperations getLogger();

  FileTransmitter getPreferences();

  ContentWriter getUserSettings();

  boolean isOffline();

  String getHostName();
}
