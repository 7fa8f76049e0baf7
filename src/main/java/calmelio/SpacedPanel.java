package calmelio;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A non-focusable panel with a border layout using the current layout gaps.
 */
public final class SpacedPanel extends JPanel {
  /**
   * Creates an empty panel.
   */
  public SpacedPanel() {
    // Gaps are read once here; later changes to the layout metrics do not reach existing panels.
    int horizontalGap = LayoutMetrics.getCurrent().getGapLarge();
    int verticalGap = LayoutMetrics.getCurrent().getGapSmall();
    setLayout(new BorderLayout(horizontalGap, verticalGap));
    setFocusable(false);
  }
}
