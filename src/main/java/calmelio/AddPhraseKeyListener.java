/*
 * Runs the add-phrase action when a key press matches its shortcut, then consumes the event so no
 * other listener acts on the same press.
 */
package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AddPhraseKeyListener extends KeyAdapter
{
    private AddPhraseAction owner;

    AddPhraseKeyListener(AddPhraseAction action) {
        super();
        owner = action;
    }

    public final void keyPressed(KeyEvent event) {
        int modifiers = event.getModifiers();
        int keyCode = event.getKeyCode();
        if (ComponentUtils.matchesKey(AddPhraseAction.SHORTCUT, modifiers, keyCode)) {
            owner.performAction();
            event.consume();
        }
    }
}
