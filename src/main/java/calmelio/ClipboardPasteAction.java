/*
 * Text action that counts as enabled only while the system clipboard holds content offering the
 * plain string flavour.
 */
package calmelio;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.text.JTextComponent;

/**
 * Text paste action enabled when the clipboard holds text.
 */
final class ClipboardPasteAction extends TextComponentAction {
  ClipboardPasteAction(String name, JTextComponent component, String actionName) {
    super(name, component, actionName);
  }

  protected final boolean isEnabledFor(JTextComponent component) {
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    // getContents can return null when the clipboard is empty, so that case is tested before the
    // flavour check; it leaves the action disabled.
    Transferable transferable = clipboard.getContents(null);
    return transferable != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor);
  }
}
