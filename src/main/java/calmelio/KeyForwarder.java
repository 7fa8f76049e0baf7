/*
 * Turns keys pressed in a key stroke field into a KeyStroke that keeps the modifiers. It skips
 * undefined keys, plain or Ctrl Tab, and modifier or lock keys pressed alone, and it consumes each
 * event that it records.
 */
package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class KeyForwarder extends KeyAdapter
{
  private KeyStrokeField target;

  KeyForwarder(KeyStrokeField field)
  {
    target = field;
  }

  public final void keyPressed(KeyEvent event)
  {
    int keyCode;

    if ((keyCode = event.getKeyCode()) == KeyEvent.VK_UNDEFINED)
      return;

    int mods = event.getModifiers();

    // plain Tab and Ctrl+Tab keep their focus traversal meaning
    if (keyCode == KeyEvent.VK_TAB
        && (mods == 0 || mods == KeyEvent.CTRL_MASK))
      return;

    // A modifier or lock key alone is ignored, so the field waits for the key it modifies; for
    // example, Ctrl then S stores the stroke for S with the Ctrl mask.
    if (keyCode == KeyEvent.VK_SHIFT
        || keyCode == KeyEvent.VK_CONTROL
        || keyCode == KeyEvent.VK_ALT
        || keyCode == KeyEvent.VK_META
        || keyCode == KeyEvent.VK_WINDOWS
        || keyCode == KeyEvent.VK_ALT_GRAPH
        || keyCode == KeyEvent.VK_NUM_LOCK
        || keyCode == KeyEvent.VK_CAPS_LOCK)
      return;

    KeyStroke keyStroke = KeyStroke.getKeyStroke(keyCode, mods);

    target.setKeyStroke(keyStroke);

    // Consumed so that no later handling acts on the key once it is recorded.
    event.consume();
  }
}
