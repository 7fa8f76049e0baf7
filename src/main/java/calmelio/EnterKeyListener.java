/*
 * Runs SearchPanel.applyQuery for the owning panel when Enter is pressed, and ignores every other
 * key.
 */
package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyListener extends KeyAdapter {

    private SearchPanel owner;

    EnterKeyListener(SearchPanel owner) {
        this.owner = owner;
    }

    public final void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            SearchPanel.applyQuery(this.owner);
        }
    }
}
