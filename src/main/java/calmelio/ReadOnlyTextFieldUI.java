package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 * A text field with a dimmed background if the field is disabled/non-editable.
 */
public final class ReadOnlyTextFieldUI extends BasicTextFieldUI {

  /**
   * Retrieves the UI delegate for a given component.
   * @param c the component.
   * @return the newly generated UI delegate.
   */
  public static ComponentUI createUI(JComponent c) {
    // Each component gets its own delegate; no instance is shared.
    return new ReadOnlyTextFieldUI();
  }

  /**
   * Paints the background of a text component.
   * @param c the text component.
   * @param gr the graphics context.
   */
  protected static void paintTextBackground(JTextComponent c, Graphics gr) {
    Color col;
    // Only a field that is both editable and enabled keeps its own background; any other field is
    // painted with the look and feel's "control" color.
    if (c.isEditable() && c.isEnabled()) {
      col = c.getBackground();
    } else {
      col = UIManager.getColor("control");
    }
    gr.setColor(col);
    // Fills the whole component, from (0, 0) to its current width and height.
    gr.fillRect(0, 0, c.getWidth(), c.getHeight());
  }

  /**
   * Paints the background of this text field.
   * @param gr the graphics context.
   */
  protected final void paintBackground(Graphics gr) {
    paintTextBackground(this.getComponent(), gr);
  }

  /**
   * Computes the preferred size, one pixel wider than the default.
   * @param c the component for which to calculate.
   * @return the requested size.
   */
  public final Dimension getPreferredSize(JComponent c) {
    Dimension retVal = super.getPreferredSize(c);
    retVal.width++;
    return retVal;
  }

  /**
   * Creates the caret.
   * @return the caret.
   */
  protected final Caret createCaret() {
    // The caret is built with this delegate.
    return new FocusCaret(this);
  }
}
