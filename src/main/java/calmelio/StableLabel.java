package calmelio;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label that keeps its foreground color
 * when re-applying the Look&Feel.
 *  
 */
final class StableLabel extends JLabel {
    
    /**
     * Creates a new instance.
     */
    StableLabel(final TitledPanel parent, String text, Icon icon, final int alignment) {
        super(text, icon, alignment);
    }
    
    /**
     * Resets the Look&Feel of the UI delegate, keeping the foreground color.
     * 
     * @see javax.swing.JLabel#updateUI()
     */
    public final void updateUI() {
        // Read first because super.updateUI lets the look and feel install its own foreground,
        // which is overwritten again afterwards.
        Color foreground = getForeground();
        super.updateUI();
        setForeground(foreground);
    }
    
}
