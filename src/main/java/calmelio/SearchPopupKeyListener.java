/*
 * Hands each typed and pressed key of a component to KeyPopupSupport.handleKeyEvent with its view;
 * released keys do nothing.
 */
package calmelio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchPopupKeyListener extends KeyAdapter {
    private KeyPopupSupport view;
    
    SearchPopupKeyListener(KeyPopupSupport v) { view = v; }
    
    public final void keyTyped(KeyEvent e) {
	KeyPopupSupport.handleKeyEvent(view, e);
    }
    
    public final void keyPressed(KeyEvent e) {
	KeyPopupSupport.handleKeyEvent(view, e);
    }
}
