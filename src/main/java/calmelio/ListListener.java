package calmelio;

import java.util.List;

/**
 * A simple listener that is notified about changes of a list.
 */
public interface ListListener {
  /**
   * Called with the list after it changed.
   */
  void onChanged(List items);
  /**
   * Called when the list was emptied.
   */
  void onCleared();
}
