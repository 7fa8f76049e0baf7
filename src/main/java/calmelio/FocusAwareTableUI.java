package calmelio;

import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * A table UI which uses its own focus listener.
 */
public final class FocusAwareTableUI extends BasicTableUI {
  /**
   * Creates a user-interface for a table.
   *
   * @param c the component to create the UI for.
   * @return the new table UI.
   */
  public static ComponentUI createUI(JComponent c) {
    // Swing's UIManager calls this static factory, and each table gets its own instance.
    return new FocusAwareTableUI();
  }

  /**
   * Creates the focus listener of the table.
   *
   * @return the listener.
   */
  protected FocusListener createFocusListener() {
    // Replaces the focus listener BasicTableUI would install by default.
    return new FocusRepainter(this);
  }

  static JTable tableFor(FocusAwareTableUI ui) {
    return ui.table;
  }
}
