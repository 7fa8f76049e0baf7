/*
 * Mouse listener that moves keyboard focus to its target component when a mouse button is pressed.
 */
package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Focuses a component on mouse press.
 *
 */
final class FocusOnPress extends MouseAdapter {

    private JComponent target;


    FocusOnPress(JComponent target) {
        this.target = target;
    }


    public void mousePressed(MouseEvent e) {
        target.requestFocusInWindow();
    }

}
