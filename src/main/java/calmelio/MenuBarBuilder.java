package calmelio;

import javax.swing.JMenuBar;

/**
 * The application side of a {@link WindowTracker}: the menu bar shown while no window is open,
 * and what happens when the last window has closed.
 */
public interface MenuBarBuilder {
  /**
   * The menu bar for the time no window is open, or null for none.
   */
  JMenuBar createMenuBar();

  /**
   * Called when the last window has closed.
   */
  void refreshAll();

  /**
   * Ends the application: after closing all windows, or after the last window closed while
   * nothing else keeps the application open.
   */
  void refreshAndUpdate();
}
