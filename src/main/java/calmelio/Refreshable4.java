package calmelio;

public interface Refreshable4
{
  /**
   * Single-method callback asking the implementer to refresh its state.
   */
  void refresh();
}
