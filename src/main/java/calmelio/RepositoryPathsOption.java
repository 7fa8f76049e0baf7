/*
 * Keeps a RecentList of repository paths and saves and restores it under the key
 * "repositoryPaths".
 */
package calmelio;

import java.util.List;

/**
 * Minimalist settings model for permanent storage of the last repository paths used.
 */
public final class RepositoryPathsOption implements Persistable {
  private final RecentList settings = new RecentList();

  public RepositoryPathsOption() {
  }

  public final List getRepositoryPaths() {
    return settings.getItems();
  }

  public final void addRepositoryPath(String path) {
    settings.push(path, 5);
  }

  public final void saveState(SettingsWriter settingsWriter) {
    settings.saveTo("repositoryPaths", settingsWriter);
  }

  public final void restoreState(SafePropertyReader settingsReader) throws CvsException4 {
    // The key read here is the same one saveState writes, so the two must stay in step.
    settings.storeTo("repositoryPaths", settingsReader);
  }
}
