/*
 * Adds editing key bindings to a text component. install puts Insert, Shift+Insert, Shift+Delete
 * and Ctrl+W strokes into the component's InputMap and registers the matching actions in its
 * ActionMap. It then gives the component a Keymap shared by every installed component. That Keymap
 * is built on the first call from that component's keymap and gets further bindings, including
 * Ctrl+Space for text completion.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

public final class TextKeymapInstaller {

  /**
   * The keymap is built once and reused, so later components get the bindings built from the first
   * component's keymap.
   */
  private static Keymap keymap;

  public static void install(JTextComponent comp) {
    InputMap inputMap = comp.getInputMap();
    ActionMap actionMap = comp.getActionMap();
    // Copy uses Accelerators.modifierMask, while select-word below is fixed to CTRL_MASK.
    inputMap.put(KeyStroke.getKeyStroke(
      KeyEvent.VK_INSERT, Accelerators.modifierMask), "copy-to-clipboard");
    inputMap.put(KeyStroke.getKeyStroke(
      KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK), "paste-from-clipboard");
    inputMap.put(KeyStroke.getKeyStroke(
      KeyEvent.VK_DELETE, InputEvent.SHIFT_MASK), "cut-to-clipboard");
    inputMap.put(KeyStroke.getKeyStroke(
      KeyEvent.VK_W, InputEvent.CTRL_MASK), "select-word");
    SmartEnterAction.install(actionMap);
    LineCutAction.install(actionMap);
    CopyToClipboardAction.register(actionMap);
    DeletePreviousAction.register(actionMap);
    CaretBackwardAction.registerActions(actionMap);
    CaretForwardAction.install(actionMap);
    SelectWordAction.register(actionMap);

    if (TextKeymapInstaller.keymap == null) {
      // An unnamed keymap whose parent is the component's current keymap; strokes without a
      // binding here fall back to that parent.
      TextKeymapInstaller.keymap = JTextComponent.addKeymap(null, comp.getKeymap());
      SmartHomeAction.installKeys(TextKeymapInstaller.keymap);
      DeleteLineAction.register(TextKeymapInstaller.keymap);
      DuplicateSelectionAction.bindKeys(TextKeymapInstaller.keymap);
      ScrollAction.install(TextKeymapInstaller.keymap);
      TextKeymapInstaller.keymap.addActionForKeyStroke(
        KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK),
        new TextCompletionAction()
      );
    }
    // Each component receives the same instance, so a binding added to it later shows up in all of
    // them.
    comp.setKeymap(TextKeymapInstaller.keymap);
  }
}
