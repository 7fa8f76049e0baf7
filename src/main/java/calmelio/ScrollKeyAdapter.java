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
    // Since && binds tighter than ||, the modifier check applies only to the last two key codes;
    // the others pass with any modifiers.
    if (keyCode == 38 || keyCode == 40 || keyCode == 33 || keyCode == 34 || keyCode == 36 && modifiers == Accelerators.modifierMask || keyCode == 35 && modifiers == Accelerators.modifierMask) {
      this.owner.getTable().processKeyEvent(kev);
    }
  }
}
