/*
 * Forwards navigation keys pressed on another component to the owning controller's table. Other
 * keys are ignored.
 */
package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ScrollKeyAdapter
extends KeyAdapter {
  private TreeViewController owner;

  ScrollKeyAdapter(TreeViewController treeViewController) {
    this.owner = treeViewController;
  }

  public final void keyPressed(KeyEvent kev) {
    int modifiers = kev.getModifiers();
    int keyCode = kev.getKeyCode();
    // && binds tighter than ||, so the modifier check applies only to Home and End. Up, down, page
    // up and page down pass with any modifiers.
    if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_PAGE_UP || keyCode == KeyEvent.VK_PAGE_DOWN || keyCode == KeyEvent.VK_HOME && modifiers == Accelerators.modifierMask || keyCode == KeyEvent.VK_END && modifiers == Accelerators.modifierMask) {
      this.owner.getTable().processKeyEvent(kev);
    }
  }
}
