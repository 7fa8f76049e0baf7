package calmelio;

import java.awt.Dimension;

/**
 * A {@link BaseFrame} that has the windows of its policy rebuild their "window" menus whenever it
 * opens, closes or is activated.
 */
public class Visitor extends BaseFrame {

  protected Visitor(final WindowTracker policy) {
    super(policy);
    addWindowListener(new WindowEventHandler(this));
  }

  public Visitor(final SubFrameContainer container, final DialogPage page) {
    super(container, page);
    addWindowListener(new WindowEventHandler(this));
  }

  /**
   * Gives the frame the size at a free place among the policy's windows.
   */
  public final void restoreBounds(final Dimension size) {
    setBounds(getPolicy().computeBounds(size, this));
  }

  static void refresh(final Visitor visitor) {
    visitor.getPolicy().refreshWindows();
  }
}
