package calmelio;

import com.sun.java.swing.plaf.windows.WindowsRadioButtonUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * {@code RadioButtonUI} that paints its focus with a dotted
 * border, and only for enabled components.
 */
public final class CustomRadioButtonUI extends WindowsRadioButtonUI {

    // The only instance.
    private static final CustomRadioButtonUI INSTANCE = new CustomRadioButtonUI();

    /**
     * Set in paint and read by paintFocus during the same super.paint call. The UI instance is
     * shared by all components, so paint is synchronized to keep the flag tied to the component
     * being painted.
     */
    private boolean enabled;

    /**
     * Returns the only instance of this component UI.
     */
    public static ComponentUI createUI(final JComponent c) {
        return INSTANCE;
    }

    @Override
    public synchronized void paint(final Graphics g, final JComponent c) {
        enabled = c.isEnabled();
        super.paint(g, c);
    }

    @Override
    protected void paintFocus(final Graphics g, final Rectangle t, final Dimension d) {
        if (!enabled) {
            return;
        }
        // paint dotted border
        g.setColor(getFocusColor());
        // The dotted rectangle starts 2 px left of and 1 px above the text bounds and is 2 px
        // larger in each direction.
        DottedBorder.paintDottedRect(g, t.x - 2, t.y - 1, t.width + 2, t.height + 2);
    }

}
