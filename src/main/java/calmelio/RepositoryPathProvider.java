package calmelio;

/**
 * Gives access to a repository path.
 *
 */
public interface RepositoryPathProvider
{ 
  /**
   * Returns the repository path this object gives access to.
   */
  RemoteFilePath getProvider();
}
