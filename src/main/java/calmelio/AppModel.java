/*
 * Holds the application-wide state. The constructor loads preference, password, repository, popup,
 * accelerator and project settings from the given sorted set, builds the update checker, and has
 * EdtUtils evaluate the window tracker. It then wires the log factory and settings loader back to
 * this model. Getters hand out these shared objects. refresh calls save on the settings and
 * refreshes the metadata cache from the repository list, while reload refreshes the menus and task
 * registry, saves the settings and then tells each registered listener to update.
 */
package calmelio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.SortedSet;

public final class AppModel
{
  private final Collection listeners;
  private final TaskRegistry configuration;
  private final MetadataCache statusCache;

  private final WindowTracker updater;
  private final ConnectionLogFactory eventHandler;
  private final GlobalPreferences repositoryIndex;
  private final PersistentKeyStore treeModel;
  private final RepositoryList nodeIndex;
  private final PopupMenuSettings tagCache;
  private final AcceleratorSettings branchIndex;
  private final ProjectList dateIndex;
  private final UpdateChecker updateChecker;
  private final SettingsLoader commandHandler;

  public AppModel(SortedSet settings, License license, ProductInfo productInfo)
  {
    listeners = new ArrayList();
    this.configuration = new TaskRegistry();
    this.statusCache = new MetadataCache();
    repositoryIndex = GlobalPreferences.load(settings);
    treeModel = RepositoryList.loadPasswords(settings);
    // The repository list is loaded with the password store, so the password store must be loaded
    // first.
    nodeIndex = RepositoryList.load(treeModel, settings);
    tagCache = PopupMenuSettings.load(settings);
    branchIndex = AcceleratorSettings.load(settings);
    dateIndex = ProjectList.load(settings);
    // buildUpdateUrl returns null for a malformed address, and UpdateChecker then receives that
    // null.
    updateChecker = new UpdateChecker(buildUpdateUrl(license, productInfo), productInfo);
    updater = (WindowTracker) EdtUtils.evaluateAndWait(new SourceFactory(this));
    // These two receive this model before the constructor returns, so they come last, once every
    // other field is assigned.
    eventHandler = new ConnectionLogFactory(this);
    commandHandler = new SettingsLoader(this);
  }

  public final GlobalPreferences getPreferences() {
    return repositoryIndex;
  }

  public final PersistentKeyStore getTreeModel() {
    return treeModel;
  }

  public final RepositoryList getNodeIndex() {
    return nodeIndex;
  }

  public final PopupMenuSettings getTagCache() {
    return tagCache;
  }

  public final AcceleratorSettings getBranchIndex() {
    return branchIndex;
  }

  public final ProjectList getDateIndex() {
    return dateIndex;
  }

  public final MetadataCache getStatusCache() {
    return statusCache;
  }

  public final WindowTracker getUpdater() {
    return updater;
  }

  public final ConnectionLogFactory getEventHandler() {
    return eventHandler;
  }

  public final TaskRegistry getConfiguration() {
    return configuration;
  }

  public final UpdateChecker getUpdateChecker() {
    return updateChecker;
  }

  public final SettingsLoader getCommandHandler() {
    return commandHandler;
  }

  public final void refresh()
  {
    resetCaches();
    // The project list and repository list are saved before the metadata cache is refreshed from
    // the repository list.
    dateIndex.save();
    nodeIndex.save(treeModel);
    statusCache.refresh(nodeIndex);
  }

  public final void addListener(Refreshable fg)
  {
    Preconditions.requireNonNull(fg);
    // A listener registered twice fails this check, so each listener is updated at most once per
    // reload.
    Preconditions.check(!listeners.contains(fg), ""); //NOTRANS
    listeners.add(fg);
  }

  public final void removeListener(Refreshable fg)
  {
    Preconditions.requireNonNull(fg);
    // Removing a listener that was never added fails this check instead of being ignored.
    Preconditions.check(listeners.contains(fg), ""); //NOTRANS
    listeners.remove(fg);
  }

  public final void reload() {
    MainWindowMenus.refreshAll();
    configuration.refreshAll();
    resetCaches();

    // Listeners must not add or remove listeners from inside update, because the ArrayList
    // iterator would then throw ConcurrentModificationException.
    for(final Iterator i = listeners.iterator(); i.hasNext(); )
    {
      final Refreshable fg = (Refreshable) i.next();
      fg.update();
    }
  }

  private void resetCaches()
  {
    repositoryIndex.save();
    tagCache.save();
    branchIndex.save();
  }

  /**
   * The query carries the edition code, product version and lower-case os.name; a malformed URL
   * gives null to UpdateChecker. The address is the system property calmelio.update.url, by default
   * this machine.
   */
  private static URL buildUpdateUrl
    (License license, ProductInfo productInfo)
  {
    try
    {
      return new URL(
        System.getProperty("calmelio.update.url", "http://127.0.0.1/autoupdate") + //NOTRANS
        "?type=" + license.getEditionCode() + //NOTRANS
        "&version=" + productInfo.getVersion() + //NOTRANS
        "&os=" + System.getProperty("os.name").toLowerCase() //NOTRANS
      );
    }
    catch(MalformedURLException e)
    {
      return null;
    }
  }
}
