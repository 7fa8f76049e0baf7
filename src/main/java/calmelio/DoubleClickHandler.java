/*
 * Sends a double left click on a FileTable, and optionally the Enter key, to one ActionListener.
 * On the mouse path the listener gets an ActionEvent whose source is the table, whose command is
 * "doubleClicked" and whose modifiers are copied from the click.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class DoubleClickHandler extends MouseAdapter {
  private final ActionListener listener;
  private final FileTable table;

  public static void installDoubleClickAction(FileTable table, ActionListener action) {
    addDoubleClickListener(table, action);
    // Enter fires only while the table itself has focus, and this path delivers Swing's own
    // keyboard ActionEvent rather than the one built in mouseClicked.
    table.registerKeyboardAction(
      action, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
  }

  public static void addDoubleClickListener(FileTable table, ActionListener action) {
    table.addMouseListener(new DoubleClickHandler(table, action));
  }

  private DoubleClickHandler(FileTable table, ActionListener listener) {
    Preconditions.requireNonNull(listener);
    Preconditions.requireNonNull(table);
    this.listener = listener;
    this.table = table;
  }

  public final void mouseClicked(MouseEvent e) {
    if (!ComponentUtils.isDoubleLeftClick(e)) {
      return;
    }
    listener.actionPerformed(
        new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "doubleClicked", e.getModifiers()));
  }
}
