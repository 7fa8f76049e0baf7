/*
 * Small plus icon. The base class handles size and painting, and this class supplies only the
 * symbol strokes.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Icon that represents a plus symbol.
 */
public final class PlusIcon extends SymbolIcon {
    public PlusIcon() {
        super(255, 0);
    }

    /**
     * Two four-pixel strokes that cross at (4, 4): horizontal from x 2 to 6, vertical from y 2 to
     * 6.
     */
    protected final void paintSymbol(final Graphics2D g) {
        g.drawLine(2, 4, 6, 4);
        g.drawLine(4, 2, 4, 6);
    }

    public final int getIconHeight() {
        return super.getIconHeight();
    }

    public final int getIconWidth() {
        return super.getIconWidth();
    }

    public final void paintIcon(Component component, Graphics graphics, int x, int y) {
        super.paintIcon(component, graphics, x, y);
    }
}
