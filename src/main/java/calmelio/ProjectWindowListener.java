package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Keeps a {@link ModalDialog} on the modal stack while it is open, and dismisses it when the user
 * closes its window.
 */
final class ProjectWindowListener extends WindowAdapter {
  private final ModalDialog dialog;

  ProjectWindowListener(final ModalDialog dialog) {
    this.dialog = dialog;
  }

  public final void windowOpened(final WindowEvent e) {
    dialog.pushModal();
  }

  public final void windowClosing(final WindowEvent e) {
    dialog.dismiss();
  }

  public final void windowClosed(final WindowEvent e) {
    ModalDialog.unregister(dialog);
  }
}
