/*
 * Swing separator UI that takes its colours from the Separator look-and-feel keys and paints two
 * stacked lines across the full width, foreground first and then background.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

public final class SeparatorDrawerUI extends BasicSeparatorUI {

    /**
     * A new UI object is made for every component.
     */
    public static ComponentUI createUI(JComponent jComp) {
        return new SeparatorDrawerUI();
    }

    protected final void installDefaults(JSeparator jSep) {
        LookAndFeel.installColors(
            jSep,
            "Separator.background",
            "Separator.foreground");
    }

    public final void paint(Graphics g, JComponent jComp) {
        Dimension size;

        size = jComp.getSize();

        g.setColor(jComp.getForeground());
        PaintUtil.drawHLine(g, 0, 1, size.width);
        g.setColor(jComp.getBackground());
        PaintUtil.drawHLine(g, 0, 2, size.width);
    }

    public final Dimension getPreferredSize(JComponent jComp) {
        // A fixed preferred height of 4 leaves room for both lines; width 0 asks for no width of
        // its own.
        return new Dimension(0, 4);
    }
}
