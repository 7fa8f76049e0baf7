/*
 * A split-pane UI that keeps the basic behavior but makes the split pane unfocusable and draws its
 * divider with the Windows divider class. createUI is the static factory that Swing calls to
 * obtain the UI.
 */
package calmelio;

import com.sun.java.swing.plaf.windows.WindowsSplitPaneDivider;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public final class FocuslessSplitPaneUI extends BasicSplitPaneUI {
  public static ComponentUI createUI(JComponent jComponent) {
    return new FocuslessSplitPaneUI();
  }

  protected final void installDefaults() {
    super.installDefaults();

    splitPane.setFocusable(false);
  }

  public final BasicSplitPaneDivider createDefaultDivider() {
    return new WindowsSplitPaneDivider(this);
  }
}
