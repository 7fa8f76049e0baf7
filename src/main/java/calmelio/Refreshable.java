package calmelio;

/**
 * A view that the application model tells to update itself after the settings were reloaded.
 */
public interface Refreshable
{
  /**
   * Called when the settings and caches were reloaded.
   */
  void update();
}
