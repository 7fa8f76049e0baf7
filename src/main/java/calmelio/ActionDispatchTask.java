/*
 * Runnable that, when run, fetches the owner button's click action through
 * MouseClickButton.getClickActionOf and passes it the stored event; the action is looked up at run
 * time, not at construction.
 */
package calmelio;

import java.awt.event.ActionEvent;

/**
 * Performs the posted click action.
 */
final class ActionDispatchTask implements Runnable {
  private ActionEvent event;
  private MouseClickButton owner;

  ActionDispatchTask(MouseClickButton owner, ActionEvent event) {
    this.owner = owner;
    this.event = event;
  }

  public final void run() {
    MouseClickButton.getClickActionOf(owner).actionPerformed(event);
  }
}
